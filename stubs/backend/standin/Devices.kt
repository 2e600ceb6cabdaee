/*
 * Part of the backend stand-in (see BackendStandIn): the "AI employee" devices. It is no server
 * that commands devices; it only keeps each user's devices and what they report. A device binds by
 * redeeming a QR token or a desktop short code (POST /api/device/redeem, as a device would), then
 * reports its status and its operations with the device token it got; status changes reach the
 * app as "device_status" frames on its WebSocket.
 */
package standin

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.random.Random
import okhttp3.mockwebserver.MockResponse

class Device(val id: Int, val deviceId: String, @Volatile var name: String, val type: String, val owner: Account) {
    @Volatile var description = ""
    @Volatile var status = "online"
    val boundAt = now()
    val logs: MutableList<Map<String, Any?>> = Collections.synchronizedList(mutableListOf())

    fun view() = mapOf("id" to id, "device_id" to deviceId, "device_name" to name, "device_type" to type,
        "description" to description, "status" to status, "bound_at" to boundAt)
}

object Devices {
    private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    fun route(call: Call): MockResponse? = with(call) {
        if (!path.startsWith("/api/device/")) return null
        deviceRoute(call)?.let { return it }
        val account = account ?: return error(401, "未登录")
        val device = { state.devices[string("device_id") ?: query("device_id")]?.takeIf { it.owner === account } }
        when {
            isAt("GET", "/api/device/list") -> {
                val mine = state.devices.values.filter { it.owner === account }.sortedBy { it.id }
                ok(mapOf("devices" to mine.map { it.view() }, "stats" to mapOf(
                    "online" to mine.count { it.status == "online" }, "busy" to mine.count { it.status == "busy" },
                    "offline" to mine.count { it.status == "offline" }, "total" to mine.size)))
            }
            isAt("POST", "/api/device/prepare-bind") -> {
                val token = UUID.randomUUID().toString()
                // The token stays usable until a device redeems it. Neither this route nor the
                // redeem route checks the 1800 seconds sent back as expires_in.
                state.bindTokens[token] = account
                ok(mapOf("qr_data" to mapOf("action" to "bind", "token" to token, "host" to "chat-backend.example"),
                    "expires_in" to 1800))
            }
            isAt("POST", "/api/device/prepare-bind-desktop") -> {
                val code = Random.nextInt(0, 1_000_000).toString().padStart(6, '0')
                // The code is dropped only when it is redeemed or cancelled. Neither route checks
                // the 300 seconds sent back as expires_in.
                state.bindCodes[code] = account
                ok(mapOf("short_code" to code, "expires_in" to 300))
            }
            isAt("POST", "/api/device/cancel-bind-desktop") ->
                if (state.bindCodes.remove(string("short_code").orEmpty()) != null) ok(mapOf("result" to "cancelled"))
                else fail("绑定码不存在或已失效", 404)
            isAt("POST", "/api/device/update") -> {
                val target = device() ?: return fail("设备不存在", 404)
                string("name")?.let { if (it.isBlank()) return fail("名称不能为空") else target.name = it }
                string("description")?.let { target.description = it }
                ok(target.view())
            }
            isAt("POST", "/api/device/unbind") -> {
                val target = device() ?: return fail("设备不存在", 404)
                state.devices.remove(target.deviceId)
                ok(target.view())
            }
            isAt("GET", "/api/device/logs/overview") -> ok(state.devices.values.filter { it.owner === account }
                .sortedBy { it.id }.map { d ->
                    val todays = synchronized(d.logs) { d.logs.filter { it["date"] == today() } }
                    mapOf("device_id" to d.deviceId, "device_name" to d.name, "device_type" to d.type, "status" to d.status,
                        "today_count" to todays.size, "last_action_time" to synchronized(d.logs) { d.logs.lastOrNull()?.get("timestamp") })
                })
            isAt("GET", "/api/device/logs/days") -> {
                val target = device() ?: return fail("设备不存在", 404)
                val days = synchronized(target.logs) { target.logs.groupBy { it["date"].toString() } }
                ok(days.entries.sortedByDescending { it.key }.map { mapOf("date" to it.key, "count" to it.value.size) })
            }
            isAt("GET", "/api/device/logs/detail") -> {
                val target = device() ?: return fail("设备不存在", 404)
                val date = query("date") ?: today()
                ok(mapOf("date" to date, "device_id" to target.deviceId, "device_name" to target.name,
                    "logs" to synchronized(target.logs) { target.logs.filter { it["date"] == date } }))
            }
            else -> null
        }
    }

    /** What a device itself calls: redeem a bind token or code, then report with its device token. */
    private fun deviceRoute(call: Call): MockResponse? = with(call) {
        when {
            isAt("POST", "/api/device/redeem") -> {
                val owner = string("token")?.let { state.bindTokens.remove(it) }
                    ?: string("short_code")?.let { state.bindCodes.remove(it) }
                    ?: return fail("绑定码无效或已过期")
                val type = string("device_type") ?: if (string("short_code") != null) "pc" else "phone"
                val device = Device(state.nextId().toInt(), "dev-" + UUID.randomUUID().toString().take(12),
                    string("device_name") ?: "新设备", type, owner)
                state.devices[device.deviceId] = device
                val token = UUID.randomUUID().toString()
                state.deviceTokens[token] = device
                ok(mapOf("device_id" to device.deviceId, "device_token" to token))
            }
            isAt("POST", "/api/device/status") -> {
                val device = token?.let { state.deviceTokens[it] } ?: return error(401, "设备未认证")
                device.status = string("status") ?: return fail("缺少状态")
                Chat.push(device.owner, mapOf("type" to "device_status",
                    "data" to mapOf("device_id" to device.deviceId, "status" to device.status)))
                ok(device.view())
            }
            isAt("POST", "/api/device/logs/report") -> {
                val device = token?.let { state.deviceTokens[it] } ?: return error(401, "设备未认证")
                val at = Date()
                // The device's own date and time win: it may report an operation done offline.
                val date = string("date") ?: SimpleDateFormat("yyyy-MM-dd", Locale.US).format(at)
                val time = string("time") ?: SimpleDateFormat("HH:mm:ss", Locale.US).format(at)
                device.logs.add(mapOf("id" to device.logs.size + 1, "date" to date, "time" to time, "timestamp" to "$date $time") +
                    json.entries.associate { it.key.toString() to it.value })
                ok()
            }
            else -> null
        }
    }
}
