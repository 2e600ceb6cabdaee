/*
 * Gson maps JSON qr_data to an optional untyped map and expires_in to an Int, which defaults to
 * 1800.
 */
package com.elveren.ai.network

import com.google.gson.annotations.SerializedName

data class PrepareBindData(
    @SerializedName("qr_data") val qrData: Map<String, Any>? = null,
    @SerializedName("expires_in") val expiresIn: Int = 1800,
)
