/*
 * Streams the content behind a Uri through the content resolver into a multipart part named file
 * and POSTs it, with the stored bearer token, to the fixed upload-api/file endpoint, returning the
 * URL from the reply. Each call builds its own OkHttpClient with 120-second read and write
 * timeouts.
 */
package com.elveren.ai.network

import android.net.Uri
import android.util.Log
import com.elveren.ai.util.PreferencesManager
import java.util.concurrent.TimeUnit
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

internal class UploadFileFromUriCall(
    private val uri: Uri,
    private val fileName: String,
    private val mimeType: String,
    private val service: ApiService,
) {
    /**
     * onProgress receives 10 before any I/O, 30 once the request is about to be sent, and 90 only
     * after a reply with code 0; it never receives 100.
     */
    suspend fun invoke(onProgress: ((Int) -> Unit) = uploadFileFromUriIgnoreProgress): String? {
        return try {
            onProgress(10)
            val prefs = PreferencesManager.getInstance(service.context)
            val token = prefs.getToken() ?: ""

            // 使用流式读取
            val inputStream = service.context.contentResolver.openInputStream(uri) ?: return null
            val requestBody = UploadFileFromUriFileBody(mimeType, inputStream)
            val filePart = MultipartBody.Part.createFormData("file", fileName, requestBody)

            val client = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build()

            onProgress(30)
            // Because use is inline, a non-2xx status returns null from invoke, closing the response.
            val json = client
                .newCall(
                    Request.Builder()
                        .url("https://uploads.example/upload-api/file")
                        .addHeader("Authorization", "Bearer $token")
                        .post(MultipartBody.Builder().setType(MultipartBody.FORM).addPart(filePart).build())
                        .build()
                )
                .execute().use { resp ->
                    if (resp.isSuccessful) JSONObject(resp.body?.string() ?: "") else return null
                }

            if (json.optInt("code") == 0) {
                onProgress(90)
                json.optJSONObject("data")?.optString("url")
            } else null
        } catch (e: Exception) {
            // Exceptions are logged under the tag UploadFile before null is returned, while a
            // non-2xx status returns null without logging.
            Log.e("UploadFile", "FAILED: ${e.message}", e)
            null
        }
    }
}
