/*
 * Shows an HTML document in a WebView, chosen by intent extras. With EXTRA_KEY it shows a loading
 * page, fetches the document from the server by key and renders it. Without a key it renders HTML
 * passed in EXTRA_CONTENT under EXTRA_TITLE. With neither, or when fetching fails, it shows an
 * error page. Each document is wrapped by renderHtml in one fixed styled page.
 */
package com.elveren.ai.ui.settings

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elveren.ai.R
import com.elveren.ai.network.ApiService
import com.elveren.ai.util.ThemeHelper
import kotlinx.coroutines.launch

class ContentActivity : AppCompatActivity() {

    private lateinit var apiService: ApiService
    private lateinit var tvTitle: TextView
    private lateinit var webView: WebView

    /**
     * Extra names callers use to open this screen; when both EXTRA_KEY and EXTRA_CONTENT are set,
     * the key wins and the title and content extras are ignored.
     */
    companion object {
        const val EXTRA_KEY = "content_key"
        const val EXTRA_TITLE = "title"
        const val EXTRA_CONTENT = "content"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window, the WebView and every generated page share this background color, so
        // loading, content and error states all show the same backdrop.
        window.setBackgroundDrawable(ColorDrawable(Color.parseColor("#1a1a2e")))
        setContentView(R.layout.activity_content)
        ThemeHelper.applyToActivity(this)
        apiService = ApiService(this)

        tvTitle = findViewById(R.id.tvTitle)
        webView = findViewById(R.id.webContent)
        webView.setBackgroundColor(Color.parseColor("#1a1a2e"))
        webView.settings.defaultTextEncodingName = "utf-8"
        webView.settings.loadWithOverviewMode = true

        findViewById<TextView>(R.id.btnBack).setOnClickListener { finish() }

        val key = intent.getStringExtra(EXTRA_KEY)
        val title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        val content = intent.getStringExtra(EXTRA_CONTENT) ?: ""

        if (key != null) {
            // 按key从服务器拉取
            val titles = mapOf("user_agreement" to "用户协议", "algorithm_notice" to "算法公示",
                "privacy_policy" to "隐私政策", "credits_rules" to "积分规则")
            // A known key gets a local title while the request runs; an unknown key such as "faq"
            // shows the raw key as the title.
            tvTitle.text = titles[key] ?: key
            showLoading()
            lifecycleScope.launch {
                try {
                    val result = apiService.getContent(key)
                    if (result != null) {
                        // Only an empty server title falls back; for "privacy_policy" with an
                        // empty title this shows "隐私政策", while a title of spaces is shown as it
                        // is.
                        tvTitle.text = result.title.ifEmpty { titles[key] ?: key }
                        renderHtml(result.content)
                    } else showError()
                } catch (e: Exception) { showError() }
            }
        } else if (content.isNotEmpty()) {
            // 直接传入的HTML内容
            tvTitle.text = title
            renderHtml(content)
        } else {
            showError()
        }
    }

    /**
     * The content is placed into the body as raw markup, without escaping, so callers pass HTML
     * fragments styled by the rules below.
     */
    private fun renderHtml(content: String) {
        val html = """<!DOCTYPE html>
<html><head><meta charset="utf-8">
<meta name="viewport" content="width=device-width,initial-scale=1">
<style>
body{font-family:-apple-system,BlinkMacSystemFont,'Segoe UI',Roboto,sans-serif;color:#e0e0e0;background:#1a1a2e;padding:16px;line-height:1.8;font-size:15px}
h2{color:#fff;font-size:18px;margin-top:24px;margin-bottom:8px;border-bottom:1px solid #333;padding-bottom:4px}
p{margin:8px 0}
ul{padding-left:20px;margin:8px 0}
li{margin:4px 0}
b{color:#409eff}
</style></head><body>$content</body></html>"""
        // The null base URL and the utf-8 encoding match the page's meta charset, so the text is
        // decoded as UTF-8.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    private fun showLoading() {
        webView.loadDataWithBaseURL(null, "<html><body style=\"background:#1a1a2e;color:#888;display:flex;justify-content:center;align-items:center;height:100vh;font-size:16px\">加载中...</body></html>", "text/html", "utf-8", null)
    }

    /**
     * Reached on a null result, on any exception and when no usable extras were given; it shows a
     * toast and replaces whatever page is displayed.
     */
    private fun showError() {
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show()
        webView.loadDataWithBaseURL(null, "<html><body style=\"background:#1a1a2e;color:#e74c3c;display:flex;justify-content:center;align-items:center;height:100vh;font-size:16px\">加载失败，请返回重试</body></html>", "text/html", "utf-8", null)
    }
}
