/*
 * Gson maps JSON short_code and expires_in; when built without them, expires_in defaults to 300.
 */
package com.elveren.ai.network

import com.google.gson.annotations.SerializedName

data class PrepareBindDesktopData(
    @SerializedName("short_code") val shortCode: String = "",
    @SerializedName("expires_in") val expiresIn: Int = 300,
)
