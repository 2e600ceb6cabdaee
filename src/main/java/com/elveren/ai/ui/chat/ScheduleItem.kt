package com.elveren.ai.ui.chat

/**
 * 日程卡片数据
 */
data class ScheduleItem(
    val title: String,
    val time: String,
    val status: String,
    val color: String = "#FF6B35"
)
