package com.elveren.ai.network

import com.elveren.ai.model.PaymentOrderResult
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

internal class UploadAvatarCall(
    private val file: File,
    private val service: ApiService,
) {
    suspend fun invoke(): PaymentOrderResult? {
        return try {
            val filePart = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/*".toMediaType()))
            val request = Request.Builder()
                .url("${service.baseUrl}auth/avatar")
                .post(MultipartBody.Builder().setType(MultipartBody.FORM).addPart(filePart).build())
                .build()
            val bodyStr = service.client.newCall(request).execute().body?.string()
            if (bodyStr != null) {
                // Gson parses into an untyped map, so code comes back as a Number, and a missing
                // or non-numeric code becomes -1.
                val raw: Map<*, *>? = service.gson.fromJson(bodyStr, Map::class.java)
                if (raw != null) {
                    PaymentOrderResult(
                        code = (raw["code"] as? Number)?.toInt() ?: -1,
                        message = (raw["message"] as? String) ?: "",
                        data = raw["data"] as? Map<*, *>,
                    )
                } else null
            } else null
        } catch (e: Exception) { null }
    }
}
