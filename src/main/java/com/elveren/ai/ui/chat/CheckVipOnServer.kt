/*
 * Makes a blocking GET to the check-vip endpoint and returns true only when the server answers
 * HTTP 200.
 */
package com.elveren.ai.ui.chat

import com.elveren.ai.network.ApiClient
import okhttp3.Request

fun checkVipOnServer(activity: ChatActivity): Boolean {
    val request = Request.Builder().url("https://chat.example/api/auth/check-vip").get().build()
    return ApiClient.getClient(activity).newCall(request).execute().code == 200
}
