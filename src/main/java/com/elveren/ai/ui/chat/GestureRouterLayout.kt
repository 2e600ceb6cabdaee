/*
 * Wraps a media viewer and takes over a mostly downward single-finger drag on content that is not
 * zoomed in. During the drag it moves and shrinks that content and fades the background, then
 * either calls callback.onDragClose or animates back. onInterceptTouchEvent decides when to take
 * the gesture, and onTouchEvent moves the view while isDragging is set. The dragged view is
 * contentView when set, else the PhotoView in the ViewPager2's current page. Paging is switched
 * off during a drag and switched back on in resetState.
 */
package com.elveren.ai.ui.chat

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elveren.ai.R
import com.github.chrisbanes.photoview.PhotoView
import kotlin.math.abs

/**
 * 拖拽关闭手势控制器：向下拖动当前内容，超过阈值时回调关闭，否则回弹
 */
class GestureRouterLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Used to find the current page's PhotoView and to switch off paging during a drag.
     */
    var viewPager: ViewPager2? = null
    /**
     * Its background alpha follows the drag distance.
     */
    var bgRootView: View? = null

    /** 外部提供的拖拽目标视图，优先级高于 getCurrentPhotoView */
    var contentView: View? = null

    /** 外部提供的 scale 查询回调 */
    var contentScaleProvider: (() -> Float)? = null

    var callback: GestureCallback? = null

    /**
     * 15 raw pixels, not scaled for screen density.
     */
    private val touchSlop = 15f
    private var downX = 0f
    private var downY = 0f
    private var isDragging = false

    private val displayMetrics: DisplayMetrics get() = context.resources.displayMetrics
    private val screenHeight get() = displayMetrics.heightPixels.toFloat()
    /**
     * A close needs a downward drag beyond 400 px or a third of the screen height, whichever is
     * less; on a 960 px tall screen that is 320 px.
     */
    private val closeThreshold get() = minOf(400f, screenHeight / 3f)

    private fun getActiveView(): View? {
        return contentView ?: getCurrentPhotoView()
    }

    private fun getActiveScale(): Float {
        // contentScaleProvider wins, then the PhotoView's scale, then 1, which counts as not
        // zoomed.
        return contentScaleProvider?.invoke() ?: getCurrentPhotoView()?.scale ?: 1f
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With no view to drag, touches pass through as in a plain FrameLayout.
        val activeView = getActiveView() ?: return super.onInterceptTouchEvent(ev)

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                isDragging = false
                // DOWN is not intercepted, so children still get the gesture; it only records the
                // start point.
                return false
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // 双指缩放：交给 imageView 处理，自己不拦截
                isDragging = false
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                if (isDragging) return true

                // 双指时不拦截
                if (ev.pointerCount > 1) return false

                // 已放大时不拦截，交给 imageView 处理拖动
                if (getActiveScale() > 1.01f) return false

                val dx = ev.x - downX
                val dy = ev.y - downY
                val absDx = abs(dx)
                val absDy = abs(dy)

                // Below the slop in both directions, nothing is decided yet.
                if (absDx < touchSlop && absDy < touchSlop) return false

                // 向下滑且垂直角度够大 → 自己拦截
                if (absDy > touchSlop && absDy > absDx * 1.5f && dy > 0 && getActiveScale() <= 1.01f) {
                    // PhotoView 可能已经开始响应了，必须 cancel 掉
                    val photoView = getCurrentPhotoView()
                    // Only the pager's own PhotoView gets the synthetic cancel; a provided
                    // contentView is left alone.
                    if (photoView != null && contentView == null) {
                        val cancelEvent = MotionEvent.obtain(ev)
                        cancelEvent.action = MotionEvent.ACTION_CANCEL
                        photoView.dispatchTouchEvent(cancelEvent)
                        cancelEvent.recycle()
                    }
                    viewPager?.isUserInputEnabled = false
                    isDragging = true
                    return true
                }

                // Sideways or upward moves are left to the children, so the pager can still swipe.
                return super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    val handled = handleRelease(ev, activeView)
                    resetState()
                    return handled
                }
                resetState()
                return super.onInterceptTouchEvent(ev)
            }
            else -> return super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * Gets the rest of the gesture after interception; the offset is measured from the DOWN point.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val cv = getActiveView()

        return when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (isDragging && cv != null) {
                    applyDragVisual(cv, event.x - downX, event.y - downY)
                    true
                } else super.onTouchEvent(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // handleRelease returns false unless a drag is running, so a release without a
                // drag is not consumed.
                val handled = if (cv != null) handleRelease(event, cv) else false
                resetState()
                handled
            }
            else -> super.onTouchEvent(event)
        }
    }

    private fun handleRelease(ev: MotionEvent, cv: View): Boolean {
        val dy = ev.y - downY
        return if (isDragging) {
            // Only the vertical distance decides: with a 320 px threshold, 350 px down closes and
            // 200 px springs back.
            if (dy > closeThreshold) {
                callback?.onDragClose()
            } else {
                animateBack(cv)
            }
            true
        } else false
    }

    private fun resetState() {
        isDragging = false
        viewPager?.isUserInputEnabled = true
    }

    private fun applyDragVisual(cv: View, dx: Float, dy: Float) {
        // Progress reaches 1 at 600 px down, and upward movement counts as 0. For example, 300 px
        // gives progress 0.5, scale 0.85 and background alpha 127.
        val progress = minOf(maxOf(0f, dy) / 600f, 1f)
        val scale = 1.0f - 0.3f * progress
        val bgAlpha = ((1f - progress) * 255).toInt()

        cv.translationX = dx; cv.translationY = dy
        if (cv is PhotoView) {
            // A PhotoView is scaled through its attacher rather than scaleX/scaleY; errors are
            // ignored.
            try { cv.attacher.setScale(scale, true) } catch (e: Exception) {}
        } else {
            cv.scaleX = scale; cv.scaleY = scale
        }
        bgRootView?.setBackgroundColor(Color.argb(bgAlpha, 0, 0, 0))
    }

    private fun animateBack(cv: View) {
        // The translation animates over 250 ms, and the scale and background snap back when it
        // ends.
        cv.animate().translationX(0f).translationY(0f)
            .setDuration(250).setInterpolator(DecelerateInterpolator())
            .withEndAction {
                if (cv is PhotoView) {
                    try { cv.attacher.setScale(1f, true) } catch (e: Exception) {}
                } else {
                    cv.scaleX = 1f; cv.scaleY = 1f
                }
                bgRootView?.setBackgroundColor(Color.argb(255, 0, 0, 0))
            }.start()
    }

    /**
     * ViewPager2 keeps its pages in a RecyclerView at child 0, and the current page's holder
     * contains the PhotoView with id photoViewInPager. Returns null when that page is not laid
     * out.
     */
    private fun getCurrentPhotoView(): PhotoView? {
        val vp = viewPager ?: return null
        val recyclerView = vp.getChildAt(0) as? RecyclerView ?: return null
        val vh = recyclerView.findViewHolderForAdapterPosition(vp.currentItem) ?: return null
        return vh.itemView.findViewById(R.id.photoViewInPager)
    }

    /**
     * onDragClose is called when a released drag passes the close threshold.
     */
    interface GestureCallback {
        fun onDragClose()
        fun onDragCancel()
    }
}
