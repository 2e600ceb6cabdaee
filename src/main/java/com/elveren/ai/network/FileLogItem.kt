/*
 * Holds one log record; SerializedName maps the JSON keys action_cn, duration_ms and task_id to
 * camelCase properties.
 */
package com.elveren.ai.network

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class FileLogItem(
    val id: Int = 0,
    val time: String = "",
    val timestamp: String = "",
    val action: String = "",
    @SerializedName("action_cn") val actionCn: String = "",
    val result: String = "success",
    val detail: String? = null,
    @SerializedName("duration_ms") val durationMs: Int? = null,
    val hint: String? = null,
    val value: String? = null,
    @SerializedName("task_id") val taskId: String? = null,
    val date: String = ""
)
