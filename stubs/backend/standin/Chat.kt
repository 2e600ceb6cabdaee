/*
 * Part of the backend stand-in (see BackendStandIn): the app's WebSocket and the chat statistics.
 */
package standin

import java.util.concurrent.ConcurrentHashMap
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse

object Chat {
    /** The open app sockets of each account. */
    val sockets = ConcurrentHashMap<Long, MutableSet<WebSocket>>()

    fun route(call: Call): MockResponse? = with(call) {
        when {
            isAt("GET", "/agent/api/device/ws/app") -> {
                val account = account ?: return error(401, "未登录")
                MockResponse().withWebSocketUpgrade(Listener(account, call.state))
            }
            method == "GET" && path.matches(Regex("/agent/api/chat/conversations/\\d+/subtasks")) -> {
                val account = account ?: return error(401, "未登录")
                val id = segments[4].toLong()
                val conversation = account.conversations.entries.firstOrNull { conversationId(it.key) == id }
                    ?: return fail("对话不存在", 404)
                ok(subtasks(conversation.value))
            }
            isAt("GET", "/api/chat/stats") -> {
                val account = account ?: return error(401, "未登录")
                ok(stats(account))
            }
            else -> null
        }
    }

    fun stats(account: Account): Map<String, Int> {
        val log = synchronized(account.creditLog) { account.creditLog.toList() }
        fun sum(type: String) = log.filter { it["type"] == type }.sumOf { (it["amount"] as Number).toInt() }
        return mapOf(
            "conversation_count" to account.conversations.size,
            "message_count" to account.conversations.values.sumOf { it.size },
            "consumed_credits" to -sum("consume"),
            "purchase_credits" to sum("recharge"),
            "gift_credits" to sum("gift"),
        )
    }

    /** Each session's numeric conversation id. */
    private val conversationIds = ConcurrentHashMap<String, Long>()

    fun conversationId(sessionId: String): Long = conversationIds.getOrPut(sessionId) { sessionId.hashCode().toLong() and 0xffffff }

    /** The agent's steps: one per clause of each user message, done once answered. */
    fun subtasks(messages: List<Map<String, Any?>>): List<Map<String, Any?>> {
        var id = 0L
        return messages.filter { it["role"] == "user" }.flatMap { message ->
            message["content"].toString().split(Regex("[，。！？,.!?；;\\n]+")).map { it.trim() }.filter { it.isNotEmpty() }
        }.map { mapOf("id" to ++id, "title" to it, "status" to "done") }
    }

    /**
     * The agent's answer, computed from the message: what it was asked, how long it is and how it
     * reads backwards.
     */
    fun answer(message: String, images: List<*>, videos: List<*>, files: List<*>): String {
        val attachments = listOf("图片" to images.size, "视频" to videos.size, "文件" to files.size).filter { it.second > 0 }
            .joinToString("、") { "${it.second}个${it.first}" }
        return buildString {
            append("收到：「").append(message).append("」，共").append(message.codePointCount(0, message.length)).append("个字")
            if (attachments.isNotEmpty()) append("，附带").append(attachments)
            append("。倒过来读是「").append(message.reversed()).append("」。")
            // The media it got are handed back as links.
            images.forEach { append("\n\n![](").append(it).append(")") }
            videos.forEach { append("\n\n[视频](").append(it).append(")") }
            files.forEach { (it as? Map<*, *>)?.let { f -> append("\n\n[文件:").append(f["name"]).append("](").append(f["url"]).append(")") } }
        }
    }

    /**
     * No model answers here: the reply always comes from answer() plus the skill note, and
     * frame["model"] is only recorded with the user message, never used to pick a reply.
     */
    private fun chat(account: Account, state: State, socket: WebSocket, frame: Map<*, *>) {
        val message = frame["message"]?.toString().orEmpty()
        val sessionId = (frame["session_id"] as? String)?.takeIf { it.isNotEmpty() }
            ?: "s-" + java.util.UUID.randomUUID().toString().take(8)
        val conversation = account.conversations.getOrPut(sessionId) { java.util.Collections.synchronizedList(mutableListOf()) }
        val images = frame["images"] as? List<*> ?: emptyList<Any>()
        val videos = frame["videos"] as? List<*> ?: emptyList<Any>()
        val files = frame["attachments"] as? List<*> ?: emptyList<Any>()
        conversation.add(mapOf("role" to "user", "content" to message, "model" to frame["model"], "images" to images, "videos" to videos,
            "attachments" to files, "created_at" to now()))
        val head = mapOf("session_id" to sessionId, "conversation_id" to conversationId(sessionId))
        socket.send(BackendStandIn.gson.toJson(head + mapOf("type" to "status", "status" to "thinking", "message" to "思考中…")))
        // A video link in the message comes back as a playable video.
        Regex("""https?://\S+\.mp4""").findAll(message).forEach {
            socket.send(BackendStandIn.gson.toJson(head + mapOf("type" to "video", "url" to it.value)))
        }
        val asked = Skills.install(account, message)
        val text = answer(message, images, videos, files) + when {
            asked.isEmpty() -> ""
            account.isVip -> "\n\n已为你安装技能：" + asked.joinToString("、")
            else -> "\n\n安装技能需要开通会员：" + asked.joinToString("、")
        }
        // The whole reply is sent at once as content frames of six UTF-16 characters each, with no
        // delay between them; a 14-character text gives frames of 6, 6 and 2.
        text.chunked(6).forEach { socket.send(BackendStandIn.gson.toJson(head + mapOf("type" to "content", "content" to it))) }
        conversation.add(mapOf("role" to "assistant", "content" to text, "created_at" to now()))
        // Every chat costs one credit, whatever the length of the message or the number of
        // attachments.
        account.addCredits("consume", -1, "对话消耗")
        socket.send(BackendStandIn.gson.toJson(head + mapOf("type" to "done")))
    }

    /** Sends a frame to every open app socket of the account. */
    fun push(account: Account, frame: Map<String, Any?>) {
        sockets[account.id]?.forEach { it.send(BackendStandIn.gson.toJson(frame)) }
    }

    private class Listener(val account: Account, val state: State) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
            sockets.getOrPut(account.id) { ConcurrentHashMap.newKeySet() }.add(webSocket)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = BackendStandIn.gson.fromJson(text, Map::class.java) ?: return
            when (frame["type"]) {
                "ping" -> webSocket.send("{\"type\":\"pong\"}")
                "chat" -> chat(account, state, webSocket, frame)
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            sockets[account.id]?.remove(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) {
            sockets[account.id]?.remove(webSocket)
        }
    }
}
