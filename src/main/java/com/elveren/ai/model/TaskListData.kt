package com.elveren.ai.model

/**
 * A page of scheduled tasks; each row is kept as the server sends it.
 */
data class TaskListData(
    val list: List<Map<String, Any?>>? = null,
    val total: Int = 0
)
