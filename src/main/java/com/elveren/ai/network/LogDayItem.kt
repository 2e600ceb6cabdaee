/*
 * Pairs a date string with a count, defaulting to empty and zero.
 */
package com.elveren.ai.network

data class LogDayItem(
    val date: String = "",
    val count: Int = 0
)
