/*
 * Part of the backend stand-in (see BackendStandIn): the skill market's catalogue, searched and
 * paged, and each user's installed and learned skills. A skill gets installed when the user's chat
 * asks the agent to install it by its slug.
 */
package standin

import okhttp3.mockwebserver.MockResponse

object Skills {
    class Skill(val slug: String, val name: String, val category: String, val description: String, val downloads: Int) {
        fun view() = mapOf("slug" to slug, "name" to name, "category" to category, "version" to "1.0.${downloads % 10}",
            "description" to description, "downloads" to downloads)
    }

    /** Six skills in each of five categories; the download counts are made up from the names. */
    val catalogue: List<Skill> = listOf(
        "办公效率" to listOf("excel" to "表格助手", "ppt" to "幻灯片生成", "minutes" to "会议纪要", "mail" to "邮件写作", "todo" to "待办管理", "calendar" to "日程规划"),
        "开发工具" to listOf("git" to "代码提交助手", "sql" to "SQL生成", "regex" to "正则表达式", "review" to "代码审查", "docker" to "容器部署", "api" to "接口调试"),
        "内容创作" to listOf("blog" to "博客写作", "poem" to "诗词创作", "story" to "故事接龙", "title" to "标题优化", "script" to "短视频脚本", "copy" to "营销文案"),
        "翻译语言" to listOf("en" to "英文翻译", "ja" to "日文翻译", "polish" to "润色改写", "grammar" to "语法检查", "dict" to "词典查询", "subtitle" to "字幕翻译"),
        "数据分析" to listOf("chart" to "图表生成", "stats" to "统计分析", "report" to "数据报告", "clean" to "数据清洗", "forecast" to "趋势预测", "survey" to "问卷分析"),
    ).flatMap { (category, skills) ->
        skills.map { (slug, name) -> Skill("$slug-skill", name, category, "$category：$name，让 AI 帮你完成$name。", name.hashCode().mod(9000) + 100) }
    }

    fun route(call: Call): MockResponse? = with(call) {
        if (!path.startsWith("/api/skills/")) return null
        val account = account ?: return error(401, "未登录")
        when {
            isAt("GET", "/api/skills/categories") -> ok(catalogue.map { it.category }.distinct())
            isAt("GET", "/api/skills/search") -> {
                val q = query("q")?.lowercase()
                val found = catalogue.filter { skill ->
                    (query("category") == null || skill.category == query("category")) &&
                        (q == null || listOf(skill.name, skill.slug, skill.description).any { it.lowercase().contains(q) })
                }
                val page = query("page")?.toIntOrNull() ?: 1
                val limit = query("limit")?.toIntOrNull() ?: 20
                ok(mapOf("list" to found.drop((page - 1) * limit).take(limit).map { it.view() },
                    "total" to found.size, "page" to page, "limit" to limit))
            }
            method == "GET" && path.startsWith("/api/skills/detail/") ->
                catalogue.firstOrNull { it.slug == segments.last() || it.name == segments.last() }?.let { ok(it.view()) }
                    ?: fail("技能不存在", 404)
            isAt("GET", "/api/skills/my") -> ok(mapOf("learned" to account.learnedSkills.toList()))
            isAt("GET", "/api/skills/installed") -> {
                val installed = catalogue.filter { it.slug in account.installedSkills }
                ok(mapOf("total" to installed.size, "list" to installed.map { it.view() }))
            }
            else -> null
        }
    }

    /**
     * The names of the catalogue skills that the message asks for ("安装<slug>技能"); they are
     * installed for a VIP account only.
     */
    fun install(account: Account, message: String): List<String> =
        Regex("安装([A-Za-z0-9_-]+)技能").findAll(message).mapNotNull { match ->
            catalogue.firstOrNull { it.slug == match.groupValues[1] }
        }.distinct().map { skill ->
            if (account.isVip) {
                account.installedSkills.add(skill.slug)
                if (skill.name !in account.learnedSkills) account.learnedSkills.add(skill.name)
            }
            skill.name
        }.toList()
}
