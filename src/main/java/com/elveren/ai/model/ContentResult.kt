/*
 * Holds a key, title and content, each defaulting so construction needs no arguments.
 */
package com.elveren.ai.model

data class ContentResult(
    val key: String = "",
    val title: String = "",
    val content: String = ""
)
