/*
 * Compresses a pending video attachment into the cache directory, then hands a usable result to
 * uploadCompressedVideo on the IO dispatcher. Compression runs on the calling thread, and every
 * view update is posted through runOnUiThread. The finally block runs on success, failure and
 * exception alike. It clears the compressing flag, sets progress to 100, resets the progress refs
 * and redraws the preview and send button.
 */
package com.elveren.ai.ui.chat

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.elveren.ai.ui.chat.ChatActivity.PendingAttachment
import com.elveren.ai.ui.chat.ChatActivity.UploadState
import com.elveren.ai.util.VideoCompressor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun compressVideoAsync(activity: ChatActivity, att: PendingAttachment) {
    try {
        try {
            val srcFile = att.cachedFile
            val srcPath = srcFile.absolutePath
            // The millisecond timestamp gives each call its own output file name in the cache
            // directory.
            val outFile = activity.cacheDir.absolutePath + "/compressed_" + System.currentTimeMillis() + ".mp4"
            Log.i("ChatActivity", "Compressing video: " + att.fileName + ", size=" + (srcFile.length() / 1024) + "KB")
            // Each percent is stored on the attachment and then redrawn through runOnUiThread.
            val result = VideoCompressor.compress(srcPath, outFile, 120000, 1200000) { percent ->
                att.compressProgress = percent
                activity.runOnUiThread { activity.updateCompressProgress(att) }
            }
            // A null result, a missing file or output of 1000 bytes or less counts as failure. For
            // example, a 500-byte output is dropped and compressedFile stays null.
            if (result != null && File(result).exists() && File(result).length() > 1000L) {
                att.compressedFile = File(result)
                Log.i("ChatActivity", "Video compressed OK: " + (srcFile.length() / 1024) + "KB -> " + (File(result).length() / 1024) + "KB")
            } else {
                att.compressedFile = null
                Log.e("ChatActivity", "Video compression failed for: " + att.fileName)
                activity.runOnUiThread {
                    Toast.makeText(activity, "视频压缩失败，正在收集诊断日志...", Toast.LENGTH_LONG).show()
                    activity.sendDiagnosticLog(att.fileName ?: "unknown", "压缩返回null或文件无效")
                }
            }
        } catch (e: Exception) {
            att.compressedFile = null
            Log.e("ChatActivity", "Video compression exception: " + att.fileName, e)
            activity.runOnUiThread {
                Toast.makeText(activity, "视频压缩异常，正在收集诊断日志...", Toast.LENGTH_LONG).show()
                activity.sendDiagnosticLog(att.fileName ?: "unknown", e.message)
            }
        }
    } finally {
        att.isCompressing = false
        att.compressProgress = 100
        // The same 1000-byte test is applied again, so only a usable file moves the attachment
        // into UPLOADING with progress reset to 0.
        if (att.compressedFile != null && att.compressedFile!!.exists() && att.compressedFile!!.length() > 1000L) {
            att.uploadState = UploadState.UPLOADING
            att.uploadProgress = 0
            activity.runOnUiThread {
                activity.progressTextRef = null
                activity.progressOverlayRef = null
                activity.updateAttachmentPreview()
                activity.updateSendButtonState()
            }
            // Launching in lifecycleScope ties the upload to the activity's lifecycle.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                uploadCompressedVideo(activity, att)
            }
        } else {
            activity.runOnUiThread {
                activity.progressTextRef = null
                activity.progressOverlayRef = null
                activity.updateAttachmentPreview()
                activity.updateSendButtonState()
            }
        }
    }
}
