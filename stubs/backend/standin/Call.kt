/*
 * Part of the backend stand-in (see BackendStandIn): one request as the routes read it, and the
 * replies they give.
 */
package standin

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class Call(val request: RecordedRequest, val state: State) {
    /** Routed by the Host header: OkHttp sends "host:443", HttpURLConnection no port. */
    val host: String = (request.getHeader("Host") ?: "").substringBefore(':')
    val method: String = request.method ?: "GET"
    private val url = "https://$host${request.path}".toHttpUrl()
    val path: String = url.encodedPath
    val segments: List<String> = url.pathSegments
    val bodyBytes: ByteArray = request.body.readByteArray()

    fun query(name: String): String? = url.queryParameter(name)

    val json: Map<*, *> by lazy {
        if (bodyBytes.isEmpty()) emptyMap<Any, Any>()
        else BackendStandIn.gson.fromJson(String(bodyBytes), Map::class.java) ?: emptyMap<Any, Any>()
    }

    fun string(key: String): String? = json[key]?.toString()

    val token: String? = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()
        ?: query("token")

    val account: Account? get() = token?.let { state.accountByToken(it) }

    fun ok(data: Any? = null, message: String = "ok") =
        reply(200, mapOf("code" to 0, "message" to message, "data" to data))

    /** An error as the service's own code: HTTP 200 with a non-zero code. */
    fun fail(message: String, code: Int = 400) = reply(200, mapOf("code" to code, "message" to message, "data" to null))

    /** An error as its framework gives it: {"detail": ...} with an HTTP error status. */
    fun error(status: Int, detail: String) = reply(status, mapOf("detail" to detail))

    fun reply(status: Int, body: Any) = MockResponse().setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(BackendStandIn.gson.toJson(body))

    fun isAt(method: String, path: String) = this.method == method && this.path == path
}
