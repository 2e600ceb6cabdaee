/*
 * Fetches log detail for a device, optionally narrowed to one date, with a blocking GET on the IO
 * dispatcher; any exception becomes null.
 */
package com.elveren.ai.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

internal suspend fun ApiService.getLogDetail(deviceId: String, date: String?): LogDetailResponse? {
    return withContext(Dispatchers.IO) {
        try {
            val urlBuilder = StringBuilder("https://ai.example/api/device/logs/detail?device_id=$deviceId")
            // With a null date the query holds only device_id; otherwise &date= and the value are
            // appended.
            date?.let { urlBuilder.append("&date=$it") }
            val request = Request.Builder().url(urlBuilder.toString()).get().build()
            val response = client.newCall(request).execute()
            ApiClient.parseResponse(response, LogDetailResponse::class.java)
        } catch (e: Exception) { null }
    }
}
