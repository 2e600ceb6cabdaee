/*
 * Part of the backend stand-in (see BackendStandIn): multipart uploads, stored in memory and served
 * back at the URL each upload answers with.
 */
package standin

import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

object Uploads {
    fun route(call: Call): MockResponse? = with(call) {
        when {
            method == "POST" && host == "uploads.example" && path.startsWith("/upload-api/") -> {
                if (account == null) return error(401, "未登录")
                val url = store(call, segments.last()) ?: return fail("没有文件")
                ok(mapOf("url" to url))
            }
            method == "GET" && path.startsWith("/files/") -> {
                val (type, bytes) = state.uploads[path] ?: return error(404, "文件不存在")
                MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(bytes))
            }
            else -> null
        }
    }

    /** Stores the part "file" of a multipart body; its URL, or null when there is none. */
    fun store(call: Call, kind: String): String? {
        val boundary = call.request.getHeader("Content-Type")?.substringAfter("boundary=", "")
            ?.takeIf { it.isNotEmpty() } ?: return null
        MultipartReader(Buffer().write(call.bodyBytes), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: return null
                val disposition = part.headers["Content-Disposition"].orEmpty()
                if (!disposition.contains("name=\"file\"")) continue
                val name = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: "file"
                val path = "/files/$kind/${call.state.nextId()}/$name"
                call.state.uploads[path] = (part.headers["Content-Type"] ?: "application/octet-stream") to
                    part.body.readByteArray()
                return "https://uploads.example$path"
            }
        }
    }
}
