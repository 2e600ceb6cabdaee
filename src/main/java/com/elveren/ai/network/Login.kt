/*
 * Logs a user in by phone with an SMS code or a password. It posts JSON to baseUrl plus auth/login
 * on the IO dispatcher, maps the reply to ApiResult<LoginData>, and returns null on failure.
 */
package com.elveren.ai.network

import android.util.Log
import com.elveren.ai.model.LoginData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun ApiService.login(
    phone: String, loginType: String, code: String?, password: String?
): ApiResult<LoginData>? {
    return withContext(Dispatchers.IO) {
        try {
            // Only phone is always sent: "sms" adds a non-null code plus type, "pwd" adds a
            // non-null password, and any other loginType sends phone alone.
            val body = mutableMapOf<String, Any?>("phone" to phone)
            if (loginType == "sms" && code != null) body["code"] = code
            if (loginType == "pwd" && password != null) body["password"] = password
            if (loginType == "sms") body["type"] = loginType

            val request = Request.Builder()
                .url(baseUrl + "auth/login")
                .post(gson.toJson(body).toRequestBody("application/json".toMediaType()))
                .build()

            val response = client.newCall(request).execute()
            val respBody = response.body?.string()
            Log.d("ApiService", "Login response: code=${response.code}")
            if (respBody != null) {
                try {
                    // 先检查是否有 "detail" 字段
                    val rawMap = gson.fromJson(respBody, Map::class.java)!!
                    // A detail key marks an error reply, which becomes a -1 result with no data; a
                    // non-string detail uses the default message.
                    if (rawMap.containsKey("detail")) {
                        val detail = rawMap["detail"] as? String ?: "操作失败"
                        ApiResult<LoginData>(-1, null, detail)
                    } else {
                        gson.fromJson<ApiResult<LoginData>>(respBody, LoginDataType().type)
                    }
                } catch (e: Exception) {
                    // Reached when the body is not a JSON object or the typed parse throws; if
                    // this parse also throws, the outer catch logs and returns null.
                    gson.fromJson<ApiResult<LoginData>>(respBody, LoginFallbackType().type)
                }
            } else null
        } catch (e: Exception) {
            Log.e("ApiService", "Login error", e)
            null
        }
    }
}
