package com.elveren.ai.network

import android.content.Context
import com.elveren.ai.util.PreferencesManager
import com.google.gson.Gson
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * The one shared OkHttpClient. It adds "Authorization: Bearer <token>" whenever a token is stored.
 */
object ApiClient {
    private val gson = Gson()

    @Volatile
    private var client: OkHttpClient? = null

    fun getClient(context: Context): OkHttpClient {
        return client ?: synchronized(this) {
            client ?: build(PreferencesManager.getInstance(context)).also { client = it }
        }
    }

    private fun build(prefs: PreferencesManager): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val token = prefs.getToken()
            val request = if (token.isNullOrEmpty()) chain.request()
            else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
            chain.proceed(request)
        }
        .build()

    /**
     * Parses the body whatever the HTTP status. A FastAPI-style {"detail": ...} body without a code
     * reads as code -1 with the detail as message. Null when there is no body.
     */
    fun <T> parseResponse(response: Response, clazz: Class<T>): T? {
        val body = response.body?.string() ?: return null
        return gson.fromJson(errorBody(body) ?: body, clazz)
    }

    fun <T> parseResponse(response: Response, type: Type): ApiResult<T>? {
        val body = response.body?.string() ?: return null
        return gson.fromJson<ApiResult<T>>(errorBody(body) ?: body, type)
    }

    private fun errorBody(body: String): String? {
        val raw = gson.fromJson(body, Any::class.java) as? Map<*, *> ?: return null
        if (raw.containsKey("code") || !raw.containsKey("detail")) return null
        return gson.toJson(mapOf("code" to -1, "message" to (raw["detail"] as? String ?: "操作失败")))
    }
}
