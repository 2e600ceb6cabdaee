/*
 * Shows a read-only text log of one device's operations for a single day, with the newest entries
 * first. onCreate reads the device id, the name and an optional date from the intent, sets the
 * title and then calls loadLogs. loadLogs fetches the day's data through ApiService inside
 * lifecycleScope and builds one text block, using translateAction and parseFailReason for each
 * entry. The scroll view is shown on success, and the empty view is shown on any other outcome.
 */
package com.elveren.ai.ui.employee

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elveren.ai.R
import com.elveren.ai.network.ApiService
import com.elveren.ai.network.getLogDetail
import kotlinx.coroutines.launch

/**
 * 日志详情 — 只读，查看某天的操作记录
 */
class LogDetailActivity : AppCompatActivity() {

    private lateinit var apiService: ApiService
    private var deviceId: String = ""
    private var deviceName: String = ""
    /**
     * Stays null when the intent has no date extra, and is passed unchanged to getLogDetail.
     */
    private var date: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log_detail)

        // A missing extra becomes an empty string rather than null.
        deviceId = intent.getStringExtra("device_id") ?: ""
        deviceName = intent.getStringExtra("device_name") ?: ""
        date = intent.getStringExtra("date")

        apiService = ApiService(this)

        findViewById<android.widget.TextView>(R.id.tvTitle)?.text = "$deviceName 操作日志"
        findViewById<View>(R.id.btnBack)?.setOnClickListener { finish() }

        loadLogs()
    }

    /**
     * 将action翻译为人能看懂的中文
     */
    private fun translateAction(action: String): String {
        // Used only when the entry's actionCn is empty. An unrecognised action is shown as its raw
        // string, so "pinch" stays "pinch".
        return when (action) {
            "launch_app", "open_app", "launch" -> "打开应用"
            "click" -> "点击"
            "input", "type", "inputText" -> "输入文字"
            "swipe" -> "滑动"
            "scroll" -> "滚动"
            "back" -> "返回"
            "home" -> "回到桌面"
            "long_click", "long_press" -> "长按"
            "drag" -> "拖拽"
            "wait" -> "等待"
            "getUiTree" -> "读取页面"
            "download_image" -> "下载图片"
            else -> action
        }
    }

    /**
     * 解析失败原因：从detail/hint字段提取可读描述
     */
    private fun parseFailReason(detail: String?, hint: String?): String? {
        // With no detail, the hint is the only source of a reason, and an empty hint yields null
        // so no reason line is printed.
        if (detail.isNullOrEmpty()) {
            return if (!hint.isNullOrEmpty()) hint else null
        }
        // detail可能是JSON字符串，尝试解析
        try {
            // If the detail is a JSON object, "error" wins over "message":
            // {"error":"timeout","message":"x"} gives "timeout". If it is not JSON, or neither key
            // is set, the hint is used instead; the raw detail text is never shown.
            val json = org.json.JSONObject(detail)
            val error = json.optString("error", "")
            if (error.isNotEmpty()) return error
            val msg = json.optString("message", "")
            if (msg.isNotEmpty()) return msg
        } catch (_: Exception) {
            // 不是JSON，改用hint
        }
        return if (!hint.isNullOrEmpty()) hint else null
    }

    private fun loadLogs() {
        lifecycleScope.launch {
            try {
                val response = apiService.getLogDetail(deviceId, date)
                // A null response, a non-zero code or null data all lead to the empty view.
                if (response?.code == 0 && response.data != null) {
                    val data = response.data
                    val sb = StringBuilder()

                    // 标题
                    val parts = data.date.split("-")
                    sb.appendLine("—— ${parts[0]}年${parts[1]}月${parts[2]}日 ——")
                    sb.appendLine()

                    if (data.logs.isEmpty()) {
                        sb.appendLine("暂无操作记录")
                    } else {
                        // 去掉任务完成/失败记录，倒序显示
                        val displayLogs = data.logs
                            .filter { it.action != "task_complete" && it.action != "task_fail" }
                            .reversed()

                        // Filtering can remove every entry, for example when the day only holds
                        // task_complete and task_fail records, so emptiness is checked again here.
                        if (displayLogs.isEmpty()) {
                            sb.appendLine("暂无操作记录")
                        } else {
                            for (log in displayLogs) {
                                val actionCN = if (log.actionCn.isNotEmpty()) log.actionCn else translateAction(log.action)
                                // Any result other than "success", including null, is counted as a
                                // failure.
                                val resultText = if (log.result == "success") "成功" else "失败"

                                sb.appendLine("时间：${log.time}")
                                sb.appendLine("操作：$actionCN")
                                sb.appendLine("结果：$resultText")

                                // 失败原因
                                if (log.result != "success") {
                                    val reason = parseFailReason(log.detail, log.hint)
                                    if (!reason.isNullOrEmpty()) {
                                        sb.appendLine("原因：$reason")
                                    }
                                }

                                // 输入内容（仅输入类操作显示）
                                if (!log.value.isNullOrEmpty() && (log.action == "input" || log.action == "type" || log.action == "inputText")) {
                                    val value = log.value
                                    // A 60-character input shows its first 50 characters followed
                                    // by "...". Inputs of 50 characters or fewer are shown in
                                    // full.
                                    sb.appendLine("内容：${if (value.length > 50) value.take(50) + "..." else value}")
                                }

                                // 耗时
                                if (log.durationMs != null && log.durationMs > 0) {
                                    // A null, zero or negative duration prints no line.
                                    sb.appendLine("耗时：${log.durationMs}ms")
                                }

                                sb.appendLine()
                            }
                        }
                    }

                    findViewById<android.widget.TextView>(R.id.tvLogContent)?.text = sb.toString()
                    findViewById<View>(R.id.scrollView)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.emptyView)?.visibility = View.GONE
                } else {
                    findViewById<View>(R.id.emptyView)?.visibility = View.VISIBLE
                    findViewById<View>(R.id.scrollView)?.visibility = View.GONE
                }
            } catch (e: Exception) {
                // Network errors, parse errors and date-format errors all end here and show the
                // empty view.
                e.printStackTrace()
                findViewById<View>(R.id.emptyView)?.visibility = View.VISIBLE
                findViewById<View>(R.id.scrollView)?.visibility = View.GONE
            }
        }
    }
}
