/*
 * Describes one bound device, mapping snake_case JSON keys such as device_id and bound_at onto
 * camelCase properties.
 */
package com.elveren.ai.network

import com.google.gson.annotations.SerializedName

/**
 * Each parameter has a default, so an unsupplied status is "offline" and type "phone".
 */
data class DeviceItem(
    val id: Int = 0,
    @SerializedName("device_id")
    val deviceId: String = "",
    @SerializedName("device_name")
    val deviceName: String = "",
    @SerializedName("device_type")
    val deviceType: String = "phone",
    val description: String = "",
    val status: String = "offline",
    @SerializedName("bound_at")
    val boundAt: String = ""
)
