/*
 * Fetches the log-day summary for one device with a blocking OkHttp GET on the IO dispatcher.
 * Returns whatever ApiClient.parseResponse yields, or null when building, sending or parsing
 * throws.
 */
package com.elveren.ai.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

internal suspend fun ApiService.getLogDays(deviceId: String): LogDaysResponse? {
    return withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder()
                .url("https://ai.example/api/device/logs/days?device_id=$deviceId")
                .get()
                .build()
            val response = client.newCall(request).execute()
            ApiClient.parseResponse(response, LogDaysResponse::class.java)
        } catch (e: Exception) { null }
    }
}
