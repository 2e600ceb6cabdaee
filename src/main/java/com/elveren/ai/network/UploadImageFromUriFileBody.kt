package com.elveren.ai.network

import java.io.InputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

class UploadImageFromUriFileBody(
    private val mimeType: String,
    private val inputStream: InputStream,
) : RequestBody() {
    override fun contentType(): MediaType? = mimeType.toMediaType()
    /**
     * -1 marks the length as unknown, so OkHttp streams the body without a Content-Length.
     */
    override fun contentLength(): Long = -1
    /**
     * Copies in 8 KB chunks and closes the stream, even when a read or write fails, so this body
     * can be written only once.
     */
    override fun writeTo(sink: BufferedSink) {
        inputStream.use { it.copyTo(sink.outputStream()) }
    }
}
