/*
 * Shows a list of image URLs full screen in a ViewPager2, with one zoomable PhotoView per page,
 * starting at the page the caller asked for. The launching intent's image_urls and position extras
 * drive it. GestureRouterLayout is given the pager and the root view, and its drag-close callback
 * finishes the activity through the shared-element return transition.
 */
package com.elveren.ai.ui.chat

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.elveren.ai.R
import com.github.chrisbanes.photoview.PhotoView

/**
 * The conversation's images full screen: swipe between them, pinch to zoom, drag down to close.
 */
class FullscreenImageActivity : AppCompatActivity() {

    lateinit var viewPager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_image)
        // A missing extra gives an empty pager rather than a crash.
        val urls = intent.getStringArrayListExtra("image_urls").orEmpty()
        viewPager = findViewById(R.id.viewPager)
        viewPager.adapter = PageAdapter(urls)
        // Passing false jumps straight to the page without a scroll animation; position defaults
        // to 0.
        viewPager.setCurrentItem(intent.getIntExtra("position", 0), false)

        findViewById<GestureRouterLayout>(R.id.gestureRouter).apply {
            // Qualified because inside apply the bare name refers to the layout's own viewPager.
            viewPager = this@FullscreenImageActivity.viewPager
            bgRootView = findViewById(R.id.rootLayout)
            callback = object : GestureRouterLayout.GestureCallback {
                override fun onDragClose() = supportFinishAfterTransition()
                override fun onDragCancel() {}
            }
        }
    }

    private class PageAdapter(val urls: List<String>) : RecyclerView.Adapter<PageAdapter.Holder>() {
        class Holder(val photo: PhotoView) : RecyclerView.ViewHolder(photo)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(PhotoView(parent.context).apply {
            id = R.id.photoViewInPager
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            /**
             * Every page carries the same transition name for the shared-element transition.
             */
            transitionName = "image_transition"
        })

        override fun getItemCount() = urls.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Glide ties the load to the view and replaces any earlier load on a recycled page.
            Glide.with(holder.photo).load(urls[position]).into(holder.photo)
        }
    }
}
