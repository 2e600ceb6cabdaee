package com.elveren.ai.network

/**
 * 取消绑定 - 响应
 */
data class CancelBindDesktopResponse(
    val code: Int = 0,
    val data: CancelBindDesktopData? = null,
    val message: String? = null
)
