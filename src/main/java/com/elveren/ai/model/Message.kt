package com.elveren.ai.model

/**
 * One chat bubble. role is "user" or "assistant"; content is Markdown for the AI and grows while
 * its answer streams in. createdAt is in milliseconds.
 */
data class Message(
    val role: String,
    var content: String,
    val createdAt: Long = System.currentTimeMillis(),
    val imageUrl: String? = null,
    var videoUrl: String? = null,
    var thumbnailUrl: String? = null,
    val text: String? = null,
    val fileCards: List<FileCard>? = null,
    val localVideoUri: String? = null
)
