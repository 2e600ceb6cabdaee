/*
 * Runs a media3 Transformer export on a private HandlerThread. The caller is blocked on a
 * CountDownLatch until the export completes, fails, cannot start, or the timeout passes.
 * Everything that touches the Transformer is posted to that thread's looper, which the builder is
 * also given, so building, starting, progress polling and cancelling all happen on one thread. The
 * listener stores outPath only on completion, so any other ending returns null.
 */
package com.elveren.ai.util

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import androidx.media3.transformer.VideoEncoderSettings
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Re-encodes a video to H.264 at a target bitrate with media3's Transformer. Blocking: call it off
 * the main thread.
 */
object VideoCompressor {
    private const val TAG = "VideoCompressor"

    /**
     * @param timeoutMs how long the export may take before it is cancelled
     * @param bitrate the video bitrate, in bits per second
     * @param onProgress 0..100, from the compressor's own thread
     * @return outPath on success, null on failure
     */
    fun compress(srcPath: String, outPath: String, timeoutMs: Int, bitrate: Int, onProgress: (Int) -> Unit): String? {
        // Without an application context no Transformer can be built, so the call returns null at
        // once.
        val context = application() ?: return null
        val thread = HandlerThread(TAG).apply { start() }
        val handler = Handler(thread.looper)
        // Counted down by completion, by an error, or by a start exception. The await that follows
        // also lets the caller see the result written on the export thread.
        val finished = CountDownLatch(1)
        var result: String? = null
        // Assigned on the export thread, and read there by the progress loop and by cancel.
        var transformer: Transformer? = null
        handler.post {
            try {
                val encoders = DefaultEncoderFactory.Builder(context)
                    .setRequestedVideoEncoderSettings(VideoEncoderSettings.Builder().setBitrate(bitrate).build())
                    .build()
                transformer = Transformer.Builder(context)
                    .setLooper(thread.looper)
                    .setVideoMimeType(MimeTypes.VIDEO_H264)
                    .setEncoderFactory(encoders)
                    .addListener(object : Transformer.Listener {
                        override fun onCompleted(composition: Composition, exportResult: ExportResult) {
                            // Reports 100 directly, since the 200 ms sampling may never catch the
                            // final value.
                            onProgress(100)
                            result = outPath
                            finished.countDown()
                        }

                        override fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {
                            Log.e(TAG, "export failed: $srcPath", exportException)
                            finished.countDown()
                        }
                    })
                    .build()
                transformer!!.start(MediaItem.fromUri(File(srcPath).toURI().toString()), outPath)
                val progress = ProgressHolder()
                handler.post(object : Runnable {
                    override fun run() {
                        // Stops re-posting once the latch is released, so the loop ends with the
                        // export.
                        if (finished.count == 0L) return
                        // Samples every 200 ms and reports only when the Transformer says progress
                        // is available.
                        if (transformer!!.getProgress(progress) == Transformer.PROGRESS_STATE_AVAILABLE) onProgress(progress.progress)
                        handler.postDelayed(this, 200)
                    }
                })
            } catch (e: Exception) {
                // A builder or start failure releases the latch at once, so the caller gets null
                // without waiting for the timeout.
                Log.e(TAG, "export could not start: $srcPath", e)
                finished.countDown()
            }
        }
        // On timeout, cancel is posted to the export thread and result stays null.
        if (!finished.await(timeoutMs.toLong(), TimeUnit.MILLISECONDS)) {
            Log.e(TAG, "export timed out: $srcPath")
            handler.post { transformer?.cancel() }
        }
        // quitSafely still runs messages already due, so a cancel posted just before it runs
        // before the looper stops.
        thread.quitSafely()
        return result
    }

    /** Transformer needs a Context; the caller gives none, so the process's application is used. */
    private fun application(): Context? = try {
        // Reads the current application through ActivityThread by reflection; any failure yields
        // null.
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as? Context
    } catch (e: Exception) {
        null
    }
}
