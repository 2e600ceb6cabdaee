/*
 * Describes one file attached to a chat message, stored as JSON with it.
 */
package com.elveren.ai.model

data class FileCard(
    val filename: String,
    val type: String,
    val size: String,
    val url: String
)
