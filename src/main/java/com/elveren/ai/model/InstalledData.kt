package com.elveren.ai.model

/**
 * The skills installed on the user's agent.
 */
data class InstalledData(
    val total: Int = 0,
    val list: List<Skill>? = null
)
