/*
 * Holds chat and credit totals as snake_case integers that default to zero.
 */
package com.elveren.ai.model

data class ChatStatsData(
    val conversation_count: Int = 0,
    val message_count: Int = 0,
    val consumed_credits: Int = 0,
    val purchase_credits: Int = 0,
    val gift_credits: Int = 0
)
