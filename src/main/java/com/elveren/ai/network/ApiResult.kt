package com.elveren.ai.network

/**
 * The reply envelope of the backend: code 0 is success; a missing code reads as 0.
 */
data class ApiResult<T>(
    val code: Int = 0,
    val data: T? = null,
    val message: String? = null
)
