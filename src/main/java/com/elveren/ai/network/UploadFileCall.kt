/*
 * Uploads a local file as a multipart part named file to a fixed upload host and returns the URL
 * from the reply. Image MIME types go to the image endpoint and all others to the file endpoint.
 * The bearer token comes from PreferencesManager. Each call builds its own OkHttpClient with its
 * own timeouts instead of service.client, and a non-2xx status, an unparseable body or any
 * exception ends in null.
 */
package com.elveren.ai.network

import com.elveren.ai.util.PreferencesManager
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

/**
 * 通用文件上传，图片走 upload-api/image，其余走 upload-api/file
 * 返回上传后的 URL
 */
internal class UploadFileCall(
    private val file: File,
    private val mimeType: String,
    private val service: ApiService,
) {
    suspend fun invoke(): String? {
        return try {
            val filePart = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(mimeType.toMediaType()))

            // 获取 auth token
            val prefs = PreferencesManager.getInstance(service.context)
            val token = prefs.getToken() ?: ""
            
            // 根据 mime 类型选择上传接口
            val path = if (mimeType.startsWith("image/")) "image" else "file"
            // Because use is inline, "return null" inside it exits invoke, closing the response,
            // so a non-2xx status never reaches JSON parsing.
            val json = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()
                .newCall(
                    Request.Builder()
                        .url("https://uploads.example/upload-api/$path")
                        .addHeader("Authorization", "Bearer $token")
                        .post(MultipartBody.Builder().setType(MultipartBody.FORM).addPart(filePart).build())
                        .build()
                )
                .execute().use { resp ->
                    if (resp.isSuccessful) JSONObject(resp.body?.string() ?: "") else return null
                }

            // optInt yields 0 when code is absent, so a reply with no code counts as success; a
            // missing or non-object data gives null.
            if (json.optInt("code") == 0) {
                json.optJSONObject("data")?.optString("url")
            } else null
        } catch (e: Exception) { null }
    }
}
