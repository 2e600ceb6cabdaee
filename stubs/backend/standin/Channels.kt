/*
 * Part of the backend stand-in (see BackendStandIn): message channels. A WeChat login session
 * gives a QR text; it completes when the phone scans it (POST /api/channels/wechat/scan, as the
 * phone would) or times out. A bound account stays alive until the phone logs out
 * (POST /api/channels/wechat/logout). DingTalk keeps a client id and secret.
 */
package standin

import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse

class WechatAccount(val accountId: String, val nickname: String) {
    @Volatile var alive = true
}

class WechatSession(val key: String, val owner: Account) {
    val scanned = CountDownLatch(1)
    @Volatile var account: WechatAccount? = null
}

object Channels {
    fun route(call: Call): MockResponse? = with(call) {
        if (!path.startsWith("/api/channels/")) return null
        phoneRoute(call)?.let { return it }
        val account = account ?: return error(401, "未登录")
        when {
            isAt("GET", "/api/channels/wechat/accounts") -> ok(mapOf("accounts" to
                listOfNotNull(account.wechat).map { mapOf("accountId" to it.accountId, "alive" to it.alive) }))
            isAt("POST", "/api/channels/wechat/login/start") -> {
                val session = WechatSession(UUID.randomUUID().toString(), account)
                state.wechatSessions[session.key] = session
                // qrDataUrl holds a plain https link carrying the session key, not an image; the
                // scan route takes the key back from after "session=", so posting this link
                // completes the login.
                ok(mapOf("sessionKey" to session.key,
                    "qrDataUrl" to "https://chat-backend.example/channels/wechat/scan?session=${session.key}"))
            }
            isAt("POST", "/api/channels/wechat/login/wait") -> {
                val session = state.wechatSessions[string("sessionKey").orEmpty()]?.takeIf { it.owner === account }
                    ?: return ok(mapOf("status" to "failed", "message" to "二维码已失效"))
                val timeout = (json["timeoutMs"] as? Number)?.toLong() ?: 60_000L
                if (!session.scanned.await(timeout, TimeUnit.MILLISECONDS)) return ok(mapOf("status" to "timeout"))
                val bound = session.account!!
                ok(mapOf("status" to "success", "nickname" to bound.nickname, "accountId" to bound.accountId))
            }
            isAt("POST", "/api/channels/wechat/unbind") -> {
                if (account.wechat?.accountId != string("accountId")) return fail("账号不存在", 404)
                account.wechat = null
                ok(mapOf("accountId" to string("accountId")))
            }
            isAt("GET", "/api/channels/dingtalk/status") ->
                ok(mapOf("configured" to (account.dingtalk != null), "client_id" to account.dingtalk?.first))
            isAt("POST", "/api/channels/dingtalk/config") -> {
                val id = string("client_id").orEmpty().trim()
                val secret = string("client_secret").orEmpty().trim()
                if (id.isEmpty() || secret.isEmpty()) return fail("Client ID 和 Secret 不能为空")
                // The id and secret are only stored on the account; nothing here connects to
                // DingTalk with them or checks them.
                account.dingtalk = id to secret
                ok()
            }
            isAt("POST", "/api/channels/dingtalk/unbind") -> {
                if (account.dingtalk == null) return fail("未配置钉钉")
                account.dingtalk = null
                ok()
            }
            else -> null
        }
    }

    /** What the WeChat phone does: scan a session's QR, or log out. */
    private fun phoneRoute(call: Call): MockResponse? = with(call) {
        when {
            isAt("POST", "/api/channels/wechat/scan") -> {
                val key = string("qr")?.substringAfter("session=") ?: return fail("二维码无效")
                val session = state.wechatSessions.remove(key) ?: return fail("二维码已失效")
                // No WeChat login happens: the bound account gets an id of "wx-" plus eight random
                // characters, and its nickname comes from the request or defaults to 微信用户.
                val bound = WechatAccount("wx-" + UUID.randomUUID().toString().take(8), string("nickname") ?: "微信用户")
                session.owner.wechat = bound
                session.account = bound
                session.scanned.countDown()
                ok(mapOf("accountId" to bound.accountId))
            }
            isAt("POST", "/api/channels/wechat/logout") -> {
                val bound = state.accounts.values.firstNotNullOfOrNull { a -> a.wechat?.takeIf { it.accountId == string("accountId") } }
                    ?: return fail("账号不存在", 404)
                bound.alive = false
                ok()
            }
            else -> null
        }
    }
}
