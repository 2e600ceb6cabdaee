package com.elveren.ai.network

/**
 * 取消绑定 - 响应数据
 */
data class CancelBindDesktopData(
    val result: String = ""
)
