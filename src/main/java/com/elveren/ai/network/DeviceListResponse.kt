package com.elveren.ai.network

// ========== 响应 ==========

data class DeviceListResponse(
    val code: Int = 0,
    val data: DeviceListData? = null,
    val message: String? = null
)
