/*
 * Streams the image behind a Uri through the content resolver as a multipart part named file and
 * POSTs it, with the stored bearer token, to the fixed upload-api/image endpoint, returning the
 * URL from the reply. Each call builds its own OkHttpClient with 60-second read and write
 * timeouts, and any exception yields null without logging.
 */
package com.elveren.ai.network

import android.net.Uri
import com.elveren.ai.util.PreferencesManager
import java.util.concurrent.TimeUnit
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * 直接从 Uri 上传图片（流式，不加载到内存）
 * 使用 onProgress 报告进度（0-100）
 */
internal class UploadImageFromUriCall(
    private val uri: Uri,
    private val fileName: String,
    private val mimeType: String,
    private val service: ApiService,
) {
    /**
     * Callers passing nothing get uploadImageFromUriIgnoreProgress; otherwise the callback sees
     * 10, then 30 just before sending, then 90 only when the reply has code 0, and never 100.
     */
    suspend fun invoke(onProgress: ((Int) -> Unit) = uploadImageFromUriIgnoreProgress): String? {
        return try {
            onProgress(10)
            val prefs = PreferencesManager.getInstance(service.context)
            val token = prefs.getToken() ?: ""

            // 使用流式读取
            val inputStream = service.context.contentResolver.openInputStream(uri) ?: return null
            val requestBody = UploadImageFromUriFileBody(mimeType, inputStream)
            val filePart = MultipartBody.Part.createFormData("file", fileName, requestBody)

            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build()

            onProgress(30)
            // Because use is inline, a non-2xx status returns null from invoke, closing the response.
            val json = client
                .newCall(
                    Request.Builder()
                        .url("https://uploads.example/upload-api/image")
                        .addHeader("Authorization", "Bearer $token")
                        .post(MultipartBody.Builder().setType(MultipartBody.FORM).addPart(filePart).build())
                        .build()
                )
                .execute().use { resp ->
                    if (resp.isSuccessful) JSONObject(resp.body?.string() ?: "") else return null
                }

            // A reply without code reads as 0 through optInt and so counts as success; data that
            // is absent or not an object gives null.
            if (json.optInt("code") == 0) {
                onProgress(90)
                json.optJSONObject("data")?.optString("url")
            } else null
        } catch (e: Exception) { null }
    }
}
