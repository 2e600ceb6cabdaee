/*
 * Turns a five-field cron string into a short Chinese label for display, covering daily, weekly
 * and monthly schedules; any other shape comes back as the input text.
 */
package com.elveren.ai.util

/**
 * 统一 cron 表达式解析器（用于展示）
 */
object CronParser {

    private val weekDays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /**
     * 将 cron 表达式转换为可读文本
     * @param cron 标准 5 段 cron 表达式
     * @return 可读描述，如 "每天 09:00"、"周一 09:00"、"每月1日 09:00"
     */
    fun parse(cron: String?): String? {
        // Null or blank input yields an empty string, never null.
        if (cron.isNullOrBlank()) return ""
        val parts = cron.trim().split(" ")
        if (parts.size < 5) return cron

        // Fields beyond the fifth are ignored by the destructuring.
        val (minute, hour, day, month, dow) = parts
        if (day == "*" && month == "*" && dow == "*") {
            return "每天 ${pad(hour)}:${pad(minute)}"
        }
        if (day == "*" && month == "*" && dow != "*") {
            // 星期字段不是数字时原样返回
            val dayIdx = dow.toIntOrNull() ?: return cron
            val dayText = when {
                // Values 0 through 6 index weekDays; a number outside that range, such as 7,
                // becomes 周7.
                dayIdx in 0..weekDays.lastIndex -> weekDays[dayIdx]
                else -> "周$dow"
            }
            return "$dayText ${pad(hour)}:${pad(minute)}"
        }
        if (day != "*" && month == "*" && dow == "*") {
            return "每月${day}日 ${pad(hour)}:${pad(minute)}"
        }
        return cron
    }

    private fun pad(s: String): String {
        return if (s.length == 1) "0$s" else s
    }
}
