/*
 * Stand-in for the ParticleView library (me.ibrahimsn:particle), which no registry here serves.
 * A plain View that draws slowly drifting dots; resume() starts the motion, pause() stops it.
 */
package me.ibrahimsn.particle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

class ParticleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(110, 180, 160, 255) }
    private val particles = Array(40) { floatArrayOf(Random.nextFloat(), Random.nextFloat(),
        (Random.nextFloat() - 0.5f) * 0.002f, (Random.nextFloat() - 0.5f) * 0.002f) }
    private var running = false

    fun resume() {
        running = true
        invalidate()
    }

    fun pause() {
        running = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (p in particles) {
            if (running) {
                p[0] = (p[0] + p[2] + 1f) % 1f
                p[1] = (p[1] + p[3] + 1f) % 1f
            }
            canvas.drawCircle(p[0] * width, p[1] * height, 3f * resources.displayMetrics.density, paint)
        }
        if (running) postInvalidateOnAnimation()
    }
}
