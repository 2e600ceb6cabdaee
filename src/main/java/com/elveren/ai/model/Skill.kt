package com.elveren.ai.model

/**
 * A skill of the market. Only name is always there; a learned skill may carry nothing else.
 */
data class Skill(
    val name: String = "",
    val slug: String? = null,
    val category: String? = null,
    val version: String? = null,
    val description: String? = null,
    val downloads: Int = 0
)
