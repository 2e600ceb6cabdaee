package com.elveren.ai.model

/**
 * One thing the assistant remembers about the user.
 */
data class Memory(
    val id: Long = 0,
    val content: String = "",
    val created_at: String? = null
)
