/*
 * Wraps a status code and optional message around a nullable PrepareBindData payload.
 */
package com.elveren.ai.network

data class PrepareBindResponse(
    val code: Int = 0,
    val data: PrepareBindData? = null,
    val message: String? = null,
)
