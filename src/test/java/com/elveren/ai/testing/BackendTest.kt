package com.elveren.ai.testing

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import com.elveren.ai.network.ApiService
import com.elveren.ai.network.DeviceWsManager
import com.elveren.ai.network.register
import com.elveren.ai.util.PreferencesManager
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.alipay.sdk.app.PayTask
import standin.BackendStandIn
import standin.Chat
import standin.Payments

/**
 * Runs the app against the backend stand-in: a fresh stand-in state and empty preferences for
 * every test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {
    val backend = BackendStandIn.shared()
    val app get() = RuntimeEnvironment.getApplication()
    val prefs get() = PreferencesManager.getInstance(app)

    @Before
    fun resetBackendAndPreferences() {
        backend.reset()
        // The last test's socket closes before this test opens its own, so that its late close
        // cannot mark the new one as disconnected.
        DeviceWsManager.disconnect()
        val end = System.currentTimeMillis() + 5000
        while (Chat.sockets.values.any { it.isNotEmpty() } && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(100)
        // PreferencesManager keeps its first instance for the whole JVM; empty it.
        val field = PreferencesManager::class.java.getDeclaredField("prefs").apply { isAccessible = true }
        (field.get(prefs) as SharedPreferences).edit().clear().commit()
        // FileProvider keeps the first test's cache directory for the whole JVM; forget it.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** An account made through the app's own ApiService and stored as the app's login. */
    fun signUp(phone: String = "13800000009", password: String = "secret1") = runBlocking {
        val api = ApiService(app)
        api.sendSmsCode(phone)
        val user = api.register(phone, password, backend.state.sentSms[phone]!!)!!.data!!
        prefs.saveToken(user.token)
        prefs.saveUserInfo(user.user!!.id, user.user!!.name!!, user.user!!.nickname, phone, user.user!!.user_code)
        user
    }

    /** Starts the activity that the app asked for last. */
    fun <T : Activity> followStartedActivity(): T {
        val intent = shadowOf(app).nextStartedActivity ?: error("no activity was started")
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent)
            .setup().get()
    }

    fun startedActivity(): Intent? = shadowOf(app).peekNextStartedActivity()

    /**
     * The billing stand-in answers paid for what runs in the block: the payment provider tells the
     * backend stand-in that the order was paid. Tests only.
     */
    fun <T> withPaidBilling(block: () -> T): T {
        val unpaid = PayTask.answer
        PayTask.answer = { order ->
            Payments.markPaid(backend.state, Regex("out_trade_no=(\\w+)").find(order)!!.groupValues[1])
            mapOf("resultStatus" to "9000", "result" to "", "memo" to "")
        }
        try {
            return block()
        } finally {
            PayTask.answer = unpaid
        }
    }

    /** A request as another party sends it to the backend (a device, a phone): its JSON reply. */
    fun callAsOutsider(url: String, body: Map<String, Any?>, token: String? = null): Map<*, *> {
        val request = okhttp3.Request.Builder().url(url)
            .post(com.google.gson.Gson().toJson(body).toRequestBody("application/json".toMediaType()))
            .apply { if (token != null) header("Authorization", "Bearer $token") }.build()
        return com.google.gson.Gson().fromJson(okhttp3.OkHttpClient().newCall(request).execute().body!!.string(), Map::class.java)
    }

    /** The text of the QR code that a bitmap shows. */
    fun qrText(bitmap: android.graphics.Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val source = com.google.zxing.RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        val hints = mapOf(com.google.zxing.DecodeHintType.PURE_BARCODE to true, com.google.zxing.DecodeHintType.TRY_HARDER to true)
        return com.google.zxing.MultiFormatReader().decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(source)), hints).text
    }

    /** Every visible text under the view, in order. */
    fun textsOf(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper until the condition holds: network replies arrive on other threads. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }
}
