package com.elveren.ai.ui.chat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * 打开文件：下载到缓存目录后通过系统分享打开，失败时尝试用浏览器打开
 */
fun openFile(ctx: Context, url: String, fileName: String, ext: String) {
    // Runs on a worker thread because the download does blocking network I/O; anything touching
    // the UI is posted back to the main looper in the catch block.
    Thread {
        try {
            val cacheDir = File(ctx.cacheDir, "file_cache")
            if (!cacheDir.exists()) cacheDir.mkdirs()
            // A random eight-character suffix gives each call its own file name, so separate opens
            // of the same URL do not write into one file.
            val targetFile = File(cacheDir, "file_${java.util.UUID.randomUUID().toString().take(8)}.$ext")

            if (!targetFile.exists()) {
                // URLs beginning with "/" are treated as server-relative and prefixed with the
                // fixed host; the browser fallback repeats this rule.
                val realUrl = if (url.startsWith("/")) "https://app.example$url" else url
                val conn = URL(realUrl).openConnection()
                // Fifteen seconds to connect and sixty seconds between reads; a timeout throws
                // into the catch, which falls back to the browser.
                conn.connectTimeout = 15000
                conn.readTimeout = 60000
                conn.connect()
                val input = conn.getInputStream()
                val output = FileOutputStream(targetFile)
                val buffer = ByteArray(8192)
                var len: Int
                while (input.read(buffer).also { len = it } != -1) {
                    output.write(buffer, 0, len)
                }
                output.flush()
                output.close()
                input.close()
            }

            val mimeType = android.webkit.MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(ext.lowercase()) ?: "application/octet-stream"
            // The authority must match the FileProvider declared for this package, and that
            // provider must cover the file_cache directory, or getUriForFile throws.
            val fileUri = androidx.core.content.FileProvider.getUriForFile(
                ctx, "${ctx.packageName}.fileprovider", targetFile
            )

            val intent = Intent(Intent.ACTION_SEND).apply {
                type = mimeType
                putExtra(Intent.EXTRA_STREAM, fileUri)
                putExtra(Intent.EXTRA_TEXT, fileName)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The read grant is also carried by clipData, so the app picked in the chooser can
                // read the URI.
                clipData = android.content.ClipData.newRawUri("", fileUri)
            }

            val chooser = Intent.createChooser(intent, fileName)
            // NEW_TASK is needed because ctx may not be an Activity.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            ctx.startActivity(chooser)
        } catch (e: Exception) {
            e.printStackTrace()
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                Toast.makeText(ctx, "打开失败: ${e.message}", Toast.LENGTH_LONG).show()
                try {
                    val realUrl = if (url.startsWith("/")) "https://app.example$url" else url
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(realUrl)).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    ctx.startActivity(browserIntent)
                } catch (e2: Exception) {
                    Toast.makeText(ctx, "浏览器也无法打开", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }.start()
}
