package com.elveren.ai.network

/**
 * 设备操作 - 响应
 */
data class DeviceActionResponse(
    val code: Int = 0,
    val data: DeviceActionData? = null,
    val message: String? = null
)
