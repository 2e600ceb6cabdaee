/*
 * Wraps a status code and optional message around a nullable PrepareBindDesktopData payload.
 */
package com.elveren.ai.network

data class PrepareBindDesktopResponse(
    val code: Int = 0,
    val data: PrepareBindDesktopData? = null,
    val message: String? = null,
)
