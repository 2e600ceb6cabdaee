/*
 * Sends the nickname as a JSON object under the key nickname in a PUT to auth/profile, appended
 * straight after service.baseUrl, and passes the response to ApiClient.parseResponse.
 */
package com.elveren.ai.network

import com.google.gson.reflect.TypeToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 更新用户信息（昵称）
 * PUT auth/profile
 */
internal class UpdateProfileCall(
    private val nickname: String,
    private val service: ApiService,
) {
    suspend fun invoke(): ApiResult<Void?>? {
        return try {
            val body = mapOf("nickname" to nickname)
            val request = Request.Builder()
                .url("${service.baseUrl}auth/profile")
                .put(
                    service.gson.toJson(body).toRequestBody("application/json".toMediaType())
                )
                .build()
            val response = service.client.newCall(request).execute()
            ApiClient.parseResponse<Void?>(response, object : TypeToken<ApiResult<Void?>>() {}.type)
        } catch (e: Exception) {
            // Any exception thrown while building, sending or parsing makes invoke return null
            // instead of a result.
            null
        }
    }
}
