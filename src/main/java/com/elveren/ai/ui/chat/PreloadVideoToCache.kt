package com.elveren.ai.ui.chat

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * Downloads on the calling thread, so call this off the main thread. Failures are only logged.
 */
fun preloadVideoToCache(activity: ChatActivity, fullVidUrl: String) {
    try {
        val cacheDir = File(activity.cacheDir, "video_cache")
        if (!cacheDir.exists()) cacheDir.mkdirs()
        // The file name comes from the URL's hashCode, so two different URLs can map to the same
        // cache file.
        val cacheFile = File(cacheDir, fullVidUrl.hashCode().toString() + ".mp4")
        if (!cacheFile.exists()) {
            val conn = URL(fullVidUrl).openConnection()
            conn.connect()
            // The download goes to a ".part" sibling that takes the cache name only once complete,
            // so a broken download never passes for a cached video.
            val tmpFile = File(cacheDir, cacheFile.name + ".part")
            conn.getInputStream().use { input -> FileOutputStream(tmpFile).use { input.copyTo(it) } }
            tmpFile.renameTo(cacheFile)
        }
    } catch (e: Exception) {
        Log.e("ChatActivity", "Video preload failed", e)
    }
}
