package com.elveren.ai.network

/**
 * 绑定码接口响应
 */
data class BindCodeResponse(
    val code: Int = 0,
    val data: BindCodeData? = null,
    val message: String? = null
)
