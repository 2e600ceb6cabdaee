/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView), which no registry here serves.
 * An ImageView that zooms with a pinch (1x to 4x) through its image matrix; the app reads
 * `scale` and sets it through `attacher.setScale(scale, animate)`.
 */
package com.github.chrisbanes.photoview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    val attacher = Attacher()

    val scale: Float get() = attacher.scale

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        attacher.detector.onTouchEvent(event)
        return true
    }

    inner class Attacher {
        var scale = 1f
            private set
        private var focusX = 0f
        private var focusY = 0f

        internal val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                focusX = detector.focusX
                focusY = detector.focusY
                apply(scale * detector.scaleFactor)
                return true
            }
        })

        /**
         * The animate flag is ignored and the scale is clamped to 1–4 at once, whereas PhotoView
         * animates when asked and throws for a scale outside its limits.
         */
        fun setScale(scale: Float, animate: Boolean) {
            focusX = width / 2f
            focusY = height / 2f
            apply(scale)
        }

        private fun apply(newScale: Float) {
            scale = newScale.coerceIn(1f, 4f)
            imageMatrix = Matrix().apply { setScale(scale, scale, focusX, focusY) }
        }
    }
}
