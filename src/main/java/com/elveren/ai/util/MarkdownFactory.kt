/*
 * Keeps one lazily built Markwon renderer with HTML, link, image, table and task-list plugins,
 * shared by every caller until rebuild replaces it.
 */
package com.elveren.ai.util

import android.content.Context
import io.noties.markwon.Markwon
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.ImagesPlugin
import io.noties.markwon.image.glide.GlideImagesPlugin
import io.noties.markwon.linkify.LinkifyPlugin

/**
 * Markwon 单例工厂 — 整个 App 共享一个 Markwon 实例
 */
object MarkdownFactory {

    @Volatile private var instance: Markwon? = null

    fun get(context: Context): Markwon {
        // The volatile read skips the lock once the renderer is built; the second check inside the
        // lock stops two threads from both building it.
        return instance ?: synchronized(this) {
            instance ?: build(context.applicationContext).also { instance = it }
        }
    }

    /**
     * 重建 Markwon 实例
     */
    fun rebuild(context: Context): Markwon {
        // Builds without the lock and overwrites the field; later get calls return the new
        // renderer, while references already handed out keep the old one.
        val rebuilt = build(context.applicationContext)
        instance = rebuilt
        return rebuilt
    }

    private fun build(ctx: Context): Markwon {
        return Markwon.builder(ctx)
            .usePlugin(HtmlPlugin.create())
            .usePlugin(LinkifyPlugin.create())
            .usePlugin(ImagesPlugin.create())
            .usePlugin(GlideImagesPlugin.create(ctx))
            .usePlugin(TablePlugin.create(ctx))
            .usePlugin(TaskListPlugin.create(ctx))
            .build()
    }
}
