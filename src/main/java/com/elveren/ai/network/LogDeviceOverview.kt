package com.elveren.ai.network

import com.google.gson.annotations.SerializedName

/**
 * One device of the log overview: who it is, its status, and today's operations.
 */
data class LogDeviceOverview(
    @SerializedName("device_id") val deviceId: String = "",
    @SerializedName("device_name") val deviceName: String = "",
    @SerializedName("device_type") val deviceType: String = "phone",
    val status: String = "offline",
    @SerializedName("today_count") val todayCount: Int = 0,
    @SerializedName("last_action_time") val lastActionTime: String? = null
)
