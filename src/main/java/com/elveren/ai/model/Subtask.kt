package com.elveren.ai.model

/**
 * A step the agent split a conversation's task into.
 */
data class Subtask(
    val id: Long = 0,
    val title: String = "",
    val status: String = ""
)
