/*
 * Carries a code, an optional message and a list of LogDayItem, empty by default.
 */
package com.elveren.ai.network

data class LogDaysResponse(
    val code: Int = 0,
    val data: List<LogDayItem> = emptyList(),
    val message: String? = null
)
