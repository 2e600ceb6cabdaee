/*
 * Part of the backend stand-in (see BackendStandIn): everything it holds, in memory.
 */
package standin

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class Account(
    val id: Long,
    val phone: String,
    @Volatile var password: String,
) {
    @Volatile var nickname: String? = null
    val name: String get() = "用户" + phone.takeLast(4)
    val userCode: String = "EL" + (100000 + id)
    @Volatile var avatar: String? = null
    @Volatile var isVip = false
    @Volatile var vipLevel: String? = null
    @Volatile var vipExpire: String? = null
    val creditLog: MutableList<Map<String, Any?>> = Collections.synchronizedList(mutableListOf())
    val reports: MutableList<Map<String, Any?>> = Collections.synchronizedList(mutableListOf())
    @Volatile var wechat: WechatAccount? = null
    /** The DingTalk bot's client id and secret. */
    @Volatile var dingtalk: Pair<String, String>? = null
    val installedSkills: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val learnedSkills: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /** Each conversation's messages, by session id. */
    val conversations = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
    val credits: Int get() = synchronized(creditLog) { creditLog.sumOf { (it["amount"] as Number).toInt() } }

    fun addCredits(type: String, amount: Int, description: String) {
        creditLog.add(0, mapOf("id" to creditLog.size + 1, "type" to type, "amount" to amount,
            "description" to description, "created_at" to now()))
    }

    fun view() = mapOf(
        "id" to id, "name" to name, "nickname" to nickname, "phone" to phone, "user_code" to userCode,
        "avatar" to avatar, "credits" to credits, "is_vip" to isVip, "vip_level" to vipLevel,
        "vip_expire" to vipExpire,
    )
}

class State {
    val accounts = ConcurrentHashMap<String, Account>()
    private val tokens = ConcurrentHashMap<String, Account>()
    /** The SMS codes "sent": the stand-in logs each one instead of texting it. */
    val sentSms = ConcurrentHashMap<String, String>()
    val uploads = ConcurrentHashMap<String, Pair<String, ByteArray>>()
    val orders = ConcurrentHashMap<String, Payments.Order>()
    val devices = ConcurrentHashMap<String, Device>()
    val bindTokens = ConcurrentHashMap<String, Account>()
    val bindCodes = ConcurrentHashMap<String, Account>()
    val deviceTokens = ConcurrentHashMap<String, Device>()
    val wechatSessions = ConcurrentHashMap<String, WechatSession>()

    /** Ids stay unique across resets, so nothing of an earlier state is mistaken for a new one. */
    fun nextId() = ids.incrementAndGet()

    companion object {
        private val ids = AtomicLong(1000)
    }

    fun accountByToken(token: String): Account? = tokens[token]

    fun issueToken(account: Account): String = UUID.randomUUID().toString().also { tokens[it] = account }
}

fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
