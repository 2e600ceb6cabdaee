/*
 * Pairs a date, device id and device name with a list of FileLogItem; SerializedName maps the
 * device_id and device_name keys.
 */
package com.elveren.ai.network

import com.google.gson.annotations.SerializedName

data class LogDetailData(
    val date: String = "",
    @SerializedName("device_id") val deviceId: String = "",
    @SerializedName("device_name") val deviceName: String = "",
    val logs: List<FileLogItem> = emptyList()
)
