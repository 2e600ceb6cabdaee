/*
 * Registers a phone account with a password and verification code. It posts all three as JSON to
 * baseUrl plus auth/register on the IO dispatcher, maps the reply to ApiResult<LoginData>, and
 * returns null on failure.
 */
package com.elveren.ai.network

import android.util.Log
import com.elveren.ai.model.LoginData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun ApiService.register(phone: String, password: String, code: String): ApiResult<LoginData>? {
    return withContext(Dispatchers.IO) {
        try {
            // All three fields are always sent as given, and none is dropped.
            val body = mapOf("phone" to phone, "password" to password, "code" to code)
            val request = Request.Builder()
                .url(baseUrl + "auth/register")
                .post(gson.toJson(body).toRequestBody("application/json".toMediaType()))
                .build()
            val response = client.newCall(request).execute()
            val respBody = response.body?.string()
            Log.d("ApiService", "register response: code=${response.code}")
            if (respBody != null) {
                try {
                    // 服务端返回 {"detail":"错误信息"} 或 LoginData JSON
                    val rawMap = gson.fromJson(respBody, Map::class.java)!!
                    // An error reply such as {"detail":"…"} becomes a -1 result with no data; a
                    // non-string detail uses the default message.
                    if (rawMap.containsKey("detail")) {
                        val detail = rawMap["detail"] as? String ?: "操作失败"
                        ApiResult<LoginData>(-1, null, detail)
                    } else {
                        gson.fromJson<ApiResult<LoginData>>(respBody, RegisterDataType().type)
                    }
                } catch (e: Exception) {
                    // The parse failure is logged, then the body is parsed again; if that also
                    // throws, the outer catch returns null.
                    Log.e("ApiService", "register parse error", e)
                    gson.fromJson<ApiResult<LoginData>>(respBody, RegisterFallbackType().type)
                }
            } else null
        } catch (e: Exception) {
            Log.e("ApiService", "register error", e)
            null
        }
    }
}
