/*
 * A button that paints its own pill-shaped backdrop under its text: a faint fill, a sweep-gradient
 * ring, a thin inner stroke and a short highlight bar near the top. onSizeChanged sets up the two
 * rectangles and the gradient once per size change, and onDraw reuses them on every frame. onDraw
 * layers fill, ring, stroke and highlight, then calls the superclass so the text is drawn last, on
 * top.
 */
package com.elveren.ai.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatButton

/**
 * 带极光光效的按钮。
 * 深色半透明背景 + 边缘环形渐变光环 + 顶部高光 —— 渐变按钮。
 * 无需 Canvas 模糊，纯 Canvas 2D 绘制。
 */
class GlowButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    private val glowPaint    = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bgPaint      = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint  = Paint(Paint.ANTI_ALIAS_FLAG)
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val glowRect = RectF()
    private val bgRect   = RectF()

    /**
     * The first and last colours are the same, so the sweep wraps around with no seam where its
     * angle restarts.
     */
    private val glowColors = intArrayOf(
        Color.parseColor("#9B7EFF"),
        Color.parseColor("#5EB5FF"),
        Color.parseColor("#5EE8FF"),
        Color.parseColor("#5EB5FF"),
        Color.parseColor("#9B7EFF")
    )

    init {
        setBackgroundColor(Color.TRANSPARENT)
        setTextColor(Color.WHITE)
        paint.isFakeBoldText = true
        gravity = Gravity.CENTER
        includeFontPadding = false

        glowPaint.style = Paint.Style.STROKE
        glowPaint.strokeWidth = dp(2.5f)
        glowPaint.isDither = true

        bgPaint.style = Paint.Style.FILL
        bgPaint.color = Color.parseColor("#1AFFFFFF")

        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = dp(1f)
        strokePaint.color = Color.parseColor("#60FFFFFF")

        highlightPaint.style = Paint.Style.FILL
        highlightPaint.color = Color.parseColor("#40FFFFFF")
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val ins = dp(1.25f)
        // The inset is half the 2.5dp ring stroke, so the stroke, which is centred on the path,
        // stays inside the view bounds.
        glowRect.set(ins, ins, w - ins, h - ins)
        val bgIns = dp(1f)
        // The total inset of 2.5dp keeps the fill inside the ring. onDraw lowers the corner radius
        // by the same amount so both shapes stay concentric.
        bgRect.set(bgIns + dp(1.5f), bgIns + dp(1.5f), w - bgIns - dp(1.5f), h - bgIns - dp(1.5f))
        // 缓存渐变，避免每帧分配
        glowPaint.shader = SweepGradient(w / 2f, h / 2f, glowColors, null)
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        // Half the height gives fully rounded ends. With a height of 48dp, r is 24dp, the ring
        // radius is 22.75dp and the fill radius is 21.5dp.
        val r = h / 2f

        // 1. 内部背景（底层必须圆角避免直角漏出）
        canvas.drawRoundRect(bgRect, r - dp(2.5f), r - dp(2.5f), bgPaint)

        // 2. 极光光环
        canvas.drawRoundRect(glowRect, r - dp(1.25f), r - dp(1.25f), glowPaint)

        // 3. 内描边（增强边缘深度）
        canvas.drawRoundRect(bgRect, r - dp(2.5f), r - dp(2.5f), strokePaint)

        // 4. 顶部高光条（静态）
        val hlTop = dp(5f)
        val hlH = dp(1.5f)
        // The bar runs from r/2 to w - r/2 so it stays clear of the rounded ends. Its corner
        // radius is half its height, which makes it a capsule.
        canvas.drawRoundRect(r * 0.5f, hlTop, w - r * 0.5f, hlTop + hlH, hlH / 2f, hlH / 2f, highlightPaint)

        // 5. 文字
        super.onDraw(canvas)
    }

    /**
     * Scales by screen density. At a density of 2, dp(2.5f) gives 5px.
     */
    private fun dp(value: Float): Float = value * context.resources.displayMetrics.density
}
