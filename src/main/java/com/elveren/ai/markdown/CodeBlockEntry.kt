/*
 * A Markwon plugin that colors inline code and turns fenced and indented code blocks into
 * bracketed text markers. A companion builder turns a block's code and language into a card view.
 * The visitor writes each block as an opening marker with the language, then the code with
 * trailing whitespace removed, then a closing marker, each on its own line. buildCodeBlockLayout
 * does not use the plugin instance. It takes the code and language as strings and builds a
 * vertical card: a header, a divider, and a body with line numbers beside horizontally scrolling
 * code.
 */
package com.elveren.ai.markdown

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.elveren.ai.R
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import org.commonmark.node.Code
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.IndentedCodeBlock

class CodeBlockEntry(private val context: Context) : AbstractMarkwonPlugin() {

    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        // Both factory arguments are ignored, so every inline code span gets the same color, read
        // from the plugin's context.
        builder.setFactory(Code::class.java) { _, _ ->
            // 行内代码：仅设置前景色
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.md_code_inline_text))
        }
    }

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        builder.on(FencedCodeBlock::class.java) { visitor, node ->
            val code = node.literal
            // A fence with no info string gives an empty language, so its marker matches the one
            // written for indented blocks.
            val language = node.info ?: ""
            val vb = visitor.builder()
            // The leading newline keeps the opening marker off the end of any text before it.
            vb.append("\n")
            vb.append("[CODE_BLOCK:$language]")
            vb.append("\n")
            // Trimming trailing whitespace, including the literal's final newline, puts the
            // closing marker on the next line with no blank line before it.
            vb.append(code.trimEnd())
            vb.append("\n")
            vb.append("[/CODE_BLOCK]")
            vb.append("\n")
        }
        // Indented blocks have no info string, so nothing is written after the colon in the
        // marker.
        builder.on(IndentedCodeBlock::class.java) { visitor, node ->
            val code = node.literal
            val vb = visitor.builder()
            vb.append("\n")
            vb.append("[CODE_BLOCK:]")
            vb.append("\n")
            vb.append(code.trimEnd())
            vb.append("\n")
            vb.append("[/CODE_BLOCK]")
            vb.append("\n")
        }
    }

    companion object {

        /**
         * 构建完整的代码块布局（卡片背景 + Header + 行号 + 代码）
         */
        fun buildCodeBlockLayout(context: Context, code: String, language: String): View {
            val density = context.resources.displayMetrics.density
            // 8 dp in pixels; for example, density 2.0 gives 16 px. It is used for the card
            // padding and for the gap after the line numbers.
            val padH = (8 * density).toInt()

            // 整体容器
            val card = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(ContextCompat.getColor(context, R.color.md_code_bg))
                setPadding(padH, padH, padH, padH)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            // ===== Header：语言 + 复制按钮 =====
            val header = FrameLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            val langLabel = TextView(context).apply {
                // An empty language falls back to the label "code".
                text = language.ifEmpty { "code" }
                textSize = 12f
                setTextColor(ContextCompat.getColor(context, R.color.md_code_lang))
                setPadding(0, 0, 0, (6 * density).toInt())
            }
            header.addView(langLabel)

            val copyBtn = TextView(context).apply {
                text = ""
                textSize = 12f
                setTextColor(ContextCompat.getColor(context, R.color.md_code_copy_btn))
                // Copies the code exactly as passed in, under the clip label "code". It then
                // updates the button text and schedules another update 1500 ms later on the
                // button's own message queue.
                setOnClickListener {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("code", code))
                    text = ""
                    postDelayed({ text = "" }, 1500)
                }
            }
            // TOP|END gravity puts the button at the right of the header, while the label keeps
            // the default top-start position.
            header.addView(
                copyBtn,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply { gravity = android.view.Gravity.TOP or android.view.Gravity.END }
            )
            card.addView(header)

            // ===== 分割线 =====
            val divider = View(context).apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.md_code_divider))
                // A height of 1 is in raw pixels, not dp, so the line is one pixel thick on every
                // density.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1
                )
            }
            card.addView(divider)

            // ===== Body：行号 + 代码 =====
            val body = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(0, (6 * density).toInt(), 0, 0)
            }

            // 行号列
            val lines = code.lines()
            val lineNumText = TextView(context).apply {
                // Gives one number per line of code; for example, "a\nb" gives "1\n2".
                text = lines.indices.joinToString("\n") { "${it + 1}" }
                textSize = 13f
                setTextColor(ContextCompat.getColor(context, R.color.md_code_line_num))
                // Right alignment lines up the last digits, so 9 and 10 end in the same column.
                gravity = android.view.Gravity.END
                setPadding(0, 0, padH, 0)
                typeface = getMonoFont(context)
                // Text size, font and line spacing match the code view, so each number sits level
                // with its line.
                setLineSpacing(2f, 1f)
            }
            body.addView(lineNumText)

            // 代码文本（支持水平滚动）
            val scrollView = HorizontalScrollView(context).apply {
                isHorizontalScrollBarEnabled = false
                // A width of 0 with weight 1 gives the scroll view all the width left after the
                // line-number column.
                layoutParams = LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                )
            }
            val codeText = TextView(context).apply {
                text = code.trimEnd()
                textSize = 13f
                setTextColor(ContextCompat.getColor(context, R.color.md_code_text))
                typeface = getMonoFont(context)
                setLineSpacing(2f, 1f)
                // Turning off wrapping keeps each source line on one visual row that pairs with
                // its number; long lines scroll instead.
                setHorizontallyScrolling(true)
            }
            scrollView.addView(codeText)
            body.addView(scrollView)
            card.addView(body)

            return card
        }

        private fun getMonoFont(context: Context): Typeface? {
            // Falls back to the system monospace typeface if loading the bundled font throws.
            return try {
                ResourcesCompat.getFont(context, R.font.jetbrains_mono_regular)
            } catch (e: Exception) {
                Typeface.MONOSPACE
            }
        }
    }
}
