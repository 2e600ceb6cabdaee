/*
 * Carries a code, an optional message and a LogDetailData that is null by default.
 */
package com.elveren.ai.network

data class LogDetailResponse(
    val code: Int = 0,
    val data: LogDetailData? = null,
    val message: String? = null
)
