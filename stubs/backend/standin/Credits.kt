/*
 * Part of the backend stand-in (see BackendStandIn): each user's credit log (registration gift,
 * one credit per answered chat message, recharges of paid orders), filtered by type and paged, and
 * the user's reports with their status.
 */
package standin

import okhttp3.mockwebserver.MockResponse

object Credits {
    private val reasons = mapOf(
        "politics" to "违法违规", "porn" to "色情低俗", "violence" to "暴力恐怖", "ad" to "诈骗广告",
        "insult" to "人身攻击", "medical" to "虚假医疗", "privacy" to "隐私侵权", "other" to "其他",
    )

    fun route(call: Call): MockResponse? = with(call) {
        if (!path.startsWith("/api/credits/") && !path.startsWith("/api/reports")) return null
        val account = account ?: return error(401, "未登录")
        when {
            isAt("GET", "/api/credits/logs") -> {
                val type = query("type")
                val log = synchronized(account.creditLog) { account.creditLog.filter { type == null || it["type"] == type } }
                val page = query("page")?.toIntOrNull() ?: 1
                val limit = query("limit")?.toIntOrNull() ?: 20
                ok(mapOf("list" to log.drop((page - 1) * limit).take(limit), "total" to log.size, "page" to page, "limit" to limit))
            }
            isAt("POST", "/api/reports") -> {
                val reason = string("reason")
                val label = reasons[reason] ?: return fail("请选择举报原因")
                val report = mapOf("id" to account.reports.size + 1, "reason" to reason, "reason_text" to label,
                    "status" to "pending", "description" to string("description").orEmpty(),
                    "contact" to string("contact").orEmpty(), "handle_result" to null, "created_at" to now())
                account.reports.add(0, report)
                ok(mapOf("id" to report["id"]))
            }
            isAt("GET", "/api/reports/my") -> ok(account.reports.toList())
            else -> null
        }
    }
}
