/*
 * Wraps the backend's REST endpoints as suspend functions over the shared ApiClient client, so a
 * stored token is attached to each request. Most methods build a Request with get or post. execute
 * then parses the reply into ApiResult<T> using a Gson Type from resultOf or from a TypeToken
 * class, while fetch parses replies that have a class of their own. Both end in call, which moves
 * to the IO dispatcher, logs any exception and returns null. searchSkills and the payment calls
 * read data as a raw map and reshape it, and uploads hand their work to separate call objects on
 * the IO dispatcher.
 */
package com.elveren.ai.network

import android.content.Context
import android.net.Uri
import android.util.Log
import com.elveren.ai.model.ChatStatsData
import com.elveren.ai.model.ContentResult
import com.elveren.ai.model.DingtalkStatusData
import com.elveren.ai.model.InstalledData
import com.elveren.ai.model.MySkillsData
import com.elveren.ai.model.PaymentOrderResult
import com.elveren.ai.model.Skill
import com.elveren.ai.model.UserInfo
import com.elveren.ai.model.WechatAccountsData
import com.elveren.ai.model.WechatQrData
import com.elveren.ai.model.WechatUnbindData
import com.elveren.ai.model.WechatWaitData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The backend's REST calls. Each one is suspend, blocks only on the IO dispatcher and gives null
 * instead of throwing; server errors come back as a non-zero code with their message.
 */
class ApiService(val context: Context) {
    /**
     * Every path is appended to this prefix, so paths are written without a leading slash.
     */
    val baseUrl = "https://ai.example/api/"
    /**
     * Taken from ApiClient, so every ApiService instance shares one client, its connection pool
     * and the token interceptor.
     */
    val client: OkHttpClient = ApiClient.getClient(context)
    /**
     * Serializes the JSON bodies of post and re-reads map data in searchSkills.
     */
    val gson = Gson()

    /**
     * The properties use the JSON names, so Gson fills them without SerializedName. Since every
     * parameter has a default, a missing field keeps its default.
     */
    data class ReportItem(
        val id: Long = 0,
        val reason: String = "",
        val reason_text: String? = null,
        val status: String? = null,
        val description: String? = null,
        val handle_result: String? = null,
        val created_at: String? = null
    )

    // ── 账号 ──

    suspend fun sendSmsCode(phone: String): ApiResult<Any>? =
        post("auth/send-code", mapOf("phone" to phone), resultOf<Any>())

    suspend fun getMe(): ApiResult<UserInfo>? = get("auth/me", resultOf<UserInfo>())

    suspend fun changePassword(oldPassword: String, newPassword: String): ApiResult<Any>? =
        post("auth/change-password", mapOf("old_password" to oldPassword, "new_password" to newPassword), resultOf<Any>())

    /**
     * Moves to the IO dispatcher like the other calls; the request itself is built by
     * UpdateProfileCall.
     */
    suspend fun updateProfile(nickname: String): ApiResult<Void?>? =
        withContext(Dispatchers.IO) { UpdateProfileCall(nickname, this@ApiService).invoke() }

    suspend fun uploadAvatar(file: File): PaymentOrderResult? =
        withContext(Dispatchers.IO) { UploadAvatarCall(file, this@ApiService).invoke() }

    /**
     * Returns only the data of a successful reply. A failed call, a non-zero code and missing data
     * all give null.
     */
    suspend fun getContent(key: String): ContentResult? =
        get<ContentResult>("content/$key", resultOf<ContentResult>())?.takeIf { it.code == 0 }?.data

    suspend fun getChatStats(): ApiResult<ChatStatsData>? = get("chat/stats", resultOf<ChatStatsData>())

    // ── 消息渠道 ──

    suspend fun wechatAccounts(): ApiResult<WechatAccountsData>? =
        get("channels/wechat/accounts", WechatAccountsTypeToken().type)

    /**
     * emptyMap posts the JSON body {}.
     */
    suspend fun wechatLoginStart(): ApiResult<WechatQrData>? =
        post("channels/wechat/login/start", emptyMap(), WechatLoginStartTypeToken().type)

    /** A long poll: the server answers when the QR is scanned or after timeoutMs; null if nothing came. */
    suspend fun wechatLoginWait(sessionKey: String, timeoutMs: Int): ApiResult<WechatWaitData>? {
        // This copy of the shared client keeps its interceptor and pool but waits 15 s longer than
        // the server's hold, so the server's own timeout answer arrives before OkHttp gives up.
        // For example, timeoutMs 30000 gives a read timeout of 45000 ms.
        val longPoll = client.newBuilder().readTimeout(timeoutMs + 15_000L, TimeUnit.MILLISECONDS).build()
        return execute(post("channels/wechat/login/wait", mapOf("sessionKey" to sessionKey, "timeoutMs" to timeoutMs)),
            WechatLoginWaitTypeToken().type, longPoll)
    }

    suspend fun wechatUnbind(accountId: String): ApiResult<WechatUnbindData>? =
        post("channels/wechat/unbind", mapOf("accountId" to accountId), WechatUnbindTypeToken().type)

    suspend fun dingtalkStatus(): ApiResult<DingtalkStatusData>? =
        get("channels/dingtalk/status", resultOf<DingtalkStatusData>())

    suspend fun dingtalkSaveConfig(clientId: String, clientSecret: String): ApiResult<Any>? =
        post("channels/dingtalk/config", mapOf("client_id" to clientId, "client_secret" to clientSecret), resultOf<Any>())

    suspend fun dingtalkUnbind(): ApiResult<Any>? = post("channels/dingtalk/unbind", emptyMap(), resultOf<Any>())

    // ── AI员工设备 ──

    suspend fun getDeviceList(): DeviceListResponse? = fetch(get("device/list"), DeviceListResponse::class.java)

    suspend fun prepareBind(): PrepareBindResponse? =
        fetch(post("device/prepare-bind", emptyMap()), PrepareBindResponse::class.java)

    suspend fun prepareBindDesktop(): PrepareBindDesktopResponse? =
        fetch(post("device/prepare-bind-desktop", emptyMap()), PrepareBindDesktopResponse::class.java)

    suspend fun cancelBindDesktop(shortCode: String): CancelBindDesktopResponse? =
        fetch(post("device/cancel-bind-desktop", mapOf("short_code" to shortCode)), CancelBindDesktopResponse::class.java)

    /** A null name or description is left out, so that field stays as it is. */
    suspend fun updateDevice(deviceId: String, name: String?, description: String?): DeviceActionResponse? {
        // Only the fields given are sent: name "A" with a null description posts device_id and
        // name only.
        val body = mutableMapOf<String, Any?>("device_id" to deviceId)
        if (name != null) body["name"] = name
        if (description != null) body["description"] = description
        return fetch(post("device/update", body), DeviceActionResponse::class.java)
    }

    suspend fun unbindDevice(deviceId: String): DeviceActionResponse? =
        fetch(post("device/unbind", mapOf("device_id" to deviceId)), DeviceActionResponse::class.java)

    suspend fun getLogOverview(): LogOverviewResponse? = fetch(get("device/logs/overview"), LogOverviewResponse::class.java)

    // ── 技能市场 ──

    suspend fun getCategories(): List<String>? =
        get<List<String>>("skills/categories", resultOf<List<String>>())?.takeIf { it.code == 0 }?.data

    /** params: page, limit, and optionally category and q. */
    suspend fun searchSkills(params: Map<String, Any>): ApiResult<ListData<Skill>>? {
        // The entries are joined with "&"; SearchSkillsQuery turns each pair into text.
        val query = params.entries.joinToString("&", transform = SearchSkillsQuery)
        // The data is first read as a plain map and then converted piece by piece below.
        val raw = get<Map<String, Any?>>("skills/search?$query", resultOf<Map<String, Any?>>()) ?: return null
        // A reply without data keeps its code and message.
        val data = raw.data ?: return ApiResult(raw.code, null, raw.message)
        // The list is turned back into a JSON tree and re-read as Skill objects; a missing list
        // gives an empty one.
        val list: List<Skill> = gson.fromJson(gson.toJsonTree(data["list"] ?: emptyList<Any>()), SearchSkillsListType().type)
        // Gson reads JSON numbers inside a map as Double, so they are read through Number. A
        // missing or non-numeric value falls back to its default: no page gives 1 and no limit
        // gives 20.
        val number = { key: String, default: Int -> (data[key] as? Number)?.toInt() ?: default }
        return ApiResult(raw.code, ListData(list, number("total", 0), number("page", 1), number("limit", 20)), raw.message)
    }

    suspend fun getSkillDetail(slug: String): ApiResult<Skill>? = get("skills/detail/$slug", SkillDetailType().type)

    suspend fun getMySkills(): ApiResult<MySkillsData>? = get("skills/my", MySkillsType().type)

    suspend fun getServerInstalled(): ApiResult<InstalledData>? = get("skills/installed", ServerInstalledType().type)

    // ── 支付 ──

    /** type: "credits" for a credits package, "vip" for a membership plan. */
    suspend fun createAlipayOrder(packageId: Int, type: String): PaymentOrderResult? =
        order(post("payment/alipay/create", mapOf("package_id" to packageId, "type" to type), resultOf<Map<String, Any?>>()))

    suspend fun queryOrderStatus(orderNo: String): PaymentOrderResult? =
        order(get("payment/order/$orderNo", resultOf<Map<String, Any?>>()))

    /** The order's fields are lifted out of data. */
    private fun order(result: ApiResult<Map<String, Any?>>?): PaymentOrderResult? = result?.let {
        val data = it.data
        // Order fields that are missing or are not strings come out null; the whole data map is
        // still passed on.
        PaymentOrderResult(it.code, it.message, data, data?.get("order_string") as? String,
            data?.get("order_no") as? String, data?.get("status") as? String)
    }

    // ── 积分与举报 ──

    /** type "" means every type; it is then left out of the query. */
    suspend fun getCreditLogs(page: Int, limit: Int, type: String): ApiResult<ListData<Map<String, Any?>>>? =
        get("credits/logs?page=$page&limit=$limit" + if (type.isEmpty()) "" else "&type=$type",
            resultOf<ListData<Map<String, Any?>>>())

    suspend fun submitReport(reason: String, description: String, contact: String): ApiResult<Any>? =
        post("reports", mapOf("reason" to reason, "description" to description, "contact" to contact), resultOf<Any>())

    suspend fun getMyReports(): ApiResult<List<ReportItem>>? = get("reports/my", MyReportsType().type)

    // ── 上传（返回文件 URL） ──

    suspend fun doUploadVideo(file: File, mimeType: String, onProgress: (Int) -> Unit): String? =
        withContext(Dispatchers.IO) {
            // Progress is coarse: 10 before the upload and 100 once a URL comes back. A failed
            // upload stops at 10 and returns null, and onProgress is called on an IO thread.
            onProgress(10)
            UploadFileCall(file, mimeType, this@ApiService).invoke()?.also { onProgress(100) }
        }

    /** A video that could not be compressed goes up as any other file. */
    suspend fun doUploadVideoFromUri(uri: Uri, mimeType: String, fileName: String, onProgress: (Int) -> Unit): String? =
        uploadFileFromUri(uri, mimeType, fileName, onProgress)

    /**
     * Here the upload call reports progress itself.
     */
    suspend fun uploadImageFromUri(uri: Uri, mimeType: String, fileName: String, onProgress: (Int) -> Unit): String? =
        withContext(Dispatchers.IO) { UploadImageFromUriCall(uri, fileName, mimeType, this@ApiService).invoke(onProgress) }

    suspend fun uploadFileFromUri(uri: Uri, mimeType: String, fileName: String, onProgress: (Int) -> Unit): String? =
        withContext(Dispatchers.IO) { UploadFileFromUriCall(uri, fileName, mimeType, this@ApiService).invoke(onProgress) }

    // ── 请求 ──

    private inline fun <reified T> resultOf(): Type = object : TypeToken<ApiResult<T>>() {}.type

    /**
     * Only builds the request; nothing is sent until execute or fetch runs it.
     */
    private fun get(path: String): Request = Request.Builder().url(baseUrl + path).get().build()

    private fun post(path: String, body: Map<String, Any?>): Request =
        Request.Builder().url(baseUrl + path).post(json(body)).build()

    /**
     * This overload of get also sends the request and parses an ApiResult of the given Type.
     */
    private suspend fun <T> get(path: String, type: Type): ApiResult<T>? = execute(get(path), type)

    private suspend fun <T> post(path: String, body: Map<String, Any?>, type: Type): ApiResult<T>? =
        execute(post(path, body), type)

    /** For the replies that have a class of their own instead of ApiResult. */
    private suspend fun <T> fetch(request: Request, clazz: Class<T>): T? =
        call(request, client) { ApiClient.parseResponse(it, clazz) }

    /**
     * Gson leaves out null map values by default, so a null entry is not sent at all.
     */
    private fun json(body: Map<String, Any?>) = gson.toJson(body).toRequestBody("application/json".toMediaType())

    /**
     * client defaults to the shared one; only wechatLoginWait passes another.
     */
    private suspend fun <T> execute(request: Request, type: Type, client: OkHttpClient = this.client): ApiResult<T>? =
        call(request, client) { ApiClient.parseResponse<T>(it, type) }

    /** Runs the request on the IO dispatcher and parses the reply; any failure is logged and gives null. */
    private suspend fun <R> call(request: Request, client: OkHttpClient, parse: (Response) -> R?): R? =
        withContext(Dispatchers.IO) {
            try {
                // Reading and parsing both run inside the try, so network errors and malformed
                // JSON alike land in the catch.
                parse(client.newCall(request).execute())
            } catch (e: Exception) {
                // Only the method and path are logged, not headers or body.
                Log.e("ApiService", "${request.method} ${request.url.encodedPath} failed", e)
                null
            }
        }
}
