/*
 * Holds a status code, a list of device log overviews and an optional message; each defaults to
 * zero, empty or null.
 */
package com.elveren.ai.network

data class LogOverviewResponse(
    val code: Int = 0,
    val data: List<LogDeviceOverview> = emptyList(),
    val message: String? = null,
)
