package com.elveren.ai.network

import com.google.gson.annotations.SerializedName

/**
 * 设备操作 - 响应数据
 */
data class DeviceActionData(
    @SerializedName("device_id") val deviceId: String = "",
    @SerializedName("device_name") val deviceName: String = "",
    val description: String = "",
    val status: String = ""
)
