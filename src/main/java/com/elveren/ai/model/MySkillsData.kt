package com.elveren.ai.model

/**
 * The names of the skills the user has learned.
 */
data class MySkillsData(
    val learned: List<String>? = null
)
