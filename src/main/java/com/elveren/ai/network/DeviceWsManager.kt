/*
 * Keeps one app-wide WebSocket to the device backend, authenticated by the stored token, and
 * routes incoming JSON frames by their "type" field to two callbacks that callers set. connect
 * opens or replaces the socket. Each listener callback compares its socket with the current field,
 * so events from a replaced or deliberately closed socket are ignored. A close or failure of the
 * current socket makes scheduleReconnect wait and then call connect again, while disconnect
 * cancels any pending reconnect and forgets the socket before closing it. Connection state is read
 * and written from OkHttp's threads, the IO scope and callers.
 */
package com.elveren.ai.network

import android.content.Context
import android.util.Log
import com.elveren.ai.util.PreferencesManager
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * 设备WebSocket管理器
 * 支持 new_message 推送、chat 消息收发
 */
object DeviceWsManager {
    private const val TAG = "DeviceWsManager"
    private const val WS_URL = "wss://chat-backend.example/agent/api/device/ws/app"
    @Volatile private var webSocket: WebSocket? = null
    /**
     * True only after the current socket has opened; it is cleared on close, failure, replacement
     * or disconnect.
     */
    @Volatile internal var isConnected = false
    private var reconnectJob: Job? = null
    private var lastToken: String? = null
    /**
     * Number of reconnects since the last successful open; onOpen and disconnect reset it to 0,
     * and scheduleReconnect stops once it reaches 10.
     */
    @Volatile internal var reconnectAttempts = 0
    internal val gson = Gson()
    /**
     * A read timeout of 0 keeps an idle socket open. The 30-second ping keeps the link alive, and
     * a missed pong makes OkHttp fail the socket, which then reconnects through onFailure.
     */
    private val client = OkHttpClient.Builder()
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .pingInterval(30, TimeUnit.SECONDS)
        .build()
    /**
     * The SupervisorJob keeps one failed reconnect coroutine from cancelling the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // 回调: 新消息通知
    var onNewMessageReceived: ((Map<*, *>) -> Unit)? = null
    // 回调: 设备状态变化
    var onDeviceStatusChanged: ((deviceId: String, status: String) -> Unit)? = null

    fun connect(context: Context) {
        val token = PreferencesManager.getInstance(context).getToken()
        // A missing token returns here without scheduling a reconnect, so retries stop until
        // connect is called again with a token.
        if (token == null) {
            Log.w(TAG, "未登录，不连接WebSocket")
            return
        }

        // 已连接且token未变化：跳过；token变化：断开旧连接重建
        if (isConnected && lastToken == token) {
            Log.d(TAG, "WebSocket已连接且token未变，跳过")
            return
        }
        // A socket that is open under another token is replaced. A socket still opening is
        // replaced whatever its token, because isConnected is still false.
        if (isConnected && lastToken != token) {
            Log.i(TAG, "token已变更，断开旧连接重建")
            isConnected = false
        }
        lastToken = token

        val url = "$WS_URL?token=$token"
        val request = Request.Builder().url(url).build()
        // The old socket, open or still opening, is dropped so that only one socket lives; cancel
        // drops it at once instead of waiting for a close handshake. It is forgotten first, so
        // that its failure schedules no reconnect.
        val old = webSocket
        webSocket = null
        old?.cancel()

        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Log.i(TAG, "WebSocket已连接")
                // A socket that was replaced while still opening must not mark the manager as
                // connected.
                if (webSocket !== this@DeviceWsManager.webSocket) return
                isConnected = true
                reconnectAttempts = 0
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    // Gson parses the JSON into a Map, so numeric fields such as ids arrive as
                    // Double. Frames with no string "type", or with a type not listed below, are
                    // dropped.
                    val msg = gson.fromJson(text, Map::class.java)
                    val action = msg["type"] as? String ?: return

                    when (action) {
                        "new_message" -> {
                            val convId = msg["conversation_id"]
                            val msgId = msg["message_id"]
                            val source = msg["source"]
                            Log.i(TAG, "收到新消息: conv=$convId msgId=$msgId source=$source")
                            // The callbacks run on OkHttp's listener thread, so a handler that
                            // touches the UI must switch threads itself.
                            onNewMessageReceived?.invoke(msg)
                        }
                        "device_status" -> {
                            val data = msg["data"] as? Map<*, *>
                            // Both device_id and status must be strings, or the frame is dropped.
                            val deviceId = data?.get("device_id") as? String ?: return
                            val status = data?.get("status") as? String ?: return
                            Log.i(TAG, "设备状态变更: $deviceId -> $status")
                            onDeviceStatusChanged?.invoke(deviceId, status)
                        }
                        "pong" -> { /* 心跳响应 */ }
                        // chat流式响应类型，转发给onNewMessageReceived处理
                        "content", "done", "error", "image", "video", "replace_all", "user_message", "status" -> {
                            Log.i(TAG, "收到chat响应: type=$action")
                            onNewMessageReceived?.invoke(msg)
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "解析消息失败", e)
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answering the server's close with code 1000 completes the close handshake, which
                // leads to onClosed and a reconnect.
                webSocket.close(1000, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                Log.i(TAG, "WebSocket已关闭: code=$code")
                // Only the current socket's close counts: one that disconnect closed or connect
                // replaced schedules no reconnect. Any other close, including one the server
                // starts, does.
                if (webSocket !== this@DeviceWsManager.webSocket) return
                isConnected = false
                scheduleReconnect(context)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.e(TAG, "WebSocket连接失败", t)
                if (webSocket !== this@DeviceWsManager.webSocket) return
                isConnected = false
                scheduleReconnect(context)
            }
        })
    }

    fun disconnect() {
        // Cancelling the pending job stops a delayed connect from reopening the socket after this
        // call.
        reconnectJob?.cancel()
        reconnectAttempts = 0
        // Forgotten before it closes, so that its close schedules no reconnect.
        val closing = webSocket
        webSocket = null
        isConnected = false
        closing?.close(1000, "主动断开")
    }

    /**
     * 按重连次数线性递增延迟重连（最长30秒），最多10次
     */
    internal fun scheduleReconnect(context: Context) {
        // The delay grows by 3 s per attempt: the first retry waits 3 s, the fifth waits 15 s, and
        // the tenth waits 30 s. After ten reconnects without an open, no more are scheduled.
        if (reconnectAttempts >= 10) {
            Log.e(TAG, "达到最大重连次数，停止")
            return
        }
        // Only one reconnect is pending at a time; a newer schedule replaces the older one.
        reconnectJob?.cancel()
        reconnectJob = scope.launch {
            val delay = minOf((reconnectAttempts + 1) * 3000L, 30000L)
            Log.i(TAG, "${delay / 1000}秒后重连... (第${reconnectAttempts + 1}次)")
            delay(delay)
            // The counter is raised after the wait and before connecting, so it counts attempts
            // actually made; a successful open resets it in onOpen.
            reconnectAttempts++
            connect(context)
        }
    }

    /**
     * 通过WS发送chat消息
     * 格式: { type: "chat", message: "...", model: "...", session_id: "...", images: [], videos: [], attachments: [...] }
     * @return true=发送成功, false=发送失败（已通过onError通知调用方）
     */
    fun sendChatMessage(
        message: String,
        model: String,
        sessionId: String?,
        images: List<String>,
        videos: List<String>,
        onError: (String) -> Unit,
        attachments: List<Map<String, String>>? = null
    ): Boolean {
        // This check comes before the payload is built, so a dropped connection is reported
        // through onError and the false return, not as an exception.
        if (!isConnected || webSocket == null) {
            Log.w(TAG, "WS未连接，无法发送chat消息")
            onError("网络连接中断，请重试")
            return false
        }

        val payload = mutableMapOf<String, Any?>(
            "type" to "chat",
            "message" to message,
            "model" to model
        )
        // Optional fields are left out when empty: a null or empty sessionId sends no session_id
        // key, and an empty image list sends no images key.
        if (!sessionId.isNullOrEmpty()) payload["session_id"] = sessionId
        if (images.isNotEmpty()) payload["images"] = images
        if (videos.isNotEmpty()) payload["videos"] = videos
        if (attachments != null && attachments.isNotEmpty()) payload["attachments"] = attachments

        val json = gson.toJson(payload)
        Log.i(TAG, "发送chat消息: ${message.take(50)}...")

        // OkHttp returns false when the socket is closing, closed or cancelled, or when its
        // outgoing queue is full. A true result only means the frame was queued, not that it was
        // delivered.
        val sent = webSocket!!.send(json)
        if (!sent) {
            Log.e(TAG, "WS发送失败")
            onError("消息发送失败，请重试")
            return false
        }
        Log.i(TAG, "chat消息已发送")
        return true
    }

    fun isConnected(): Boolean = isConnected
}
