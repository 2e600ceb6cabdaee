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
            if (frame["type"] == "ping") webSocket.send("{\"type\":\"pong\"}")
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
