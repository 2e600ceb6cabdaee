/*
 * Tests the AI-employee screen against the in-test backend, playing the device side by calling the
 * device API through callAsOutsider with the device's token. bindDevice redeems a bind token as a
 * device would, preparing one first if the backend holds none, and returns the new id and device
 * token. Tests open AiEmployeeActivity through a kept controller so they can pause, resume or
 * recreate it. Rows are read after forcing a measure and layout of each RecyclerView, and every
 * check polls with waitFor because loads and WebSocket pushes arrive asynchronously.
 */
package com.elveren.ai.ui.employee

import android.app.AlertDialog
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elveren.ai.R
import com.elveren.ai.network.DeviceWsManager
import com.elveren.ai.testing.BackendTest
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import standin.Chat

class AiEmployeeTest : BackendTest() {

    /** What a device sends to the backend: bind, status, operation logs. */
    private fun device(path: String, body: Map<String, Any?>, token: String? = null) =
        callAsOutsider("https://ai.example/api/device/$path", body, token)

    /**
     * Reuses a pending bind token from the backend, or asks the app's ApiService to prepare one
     * and blocks until it returns. The redeem reply's data carries device_id and device_token,
     * which are returned as the pair.
     */
    private fun bindDevice(name: String, type: String = "phone"): Pair<String, String> {
        val token = backend.state.bindTokens.keys.firstOrNull() ?: run {
            kotlinx.coroutines.runBlocking { com.elveren.ai.network.ApiService(app).prepareBind() }
            backend.state.bindTokens.keys.first()
        }
        val data = device("redeem", mapOf("token" to token, "device_name" to name, "device_type" to type))["data"] as Map<*, *>
        return data["device_id"].toString() to data["device_token"].toString()
    }

    /**
     * Set by open(), so open() must run before it is read; keeping it lets a test pause, resume or
     * recreate the same activity.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<AiEmployeeActivity>

    private fun open(): AiEmployeeActivity {
        controller = Robolectric.buildActivity(AiEmployeeActivity::class.java).setup()
        return controller.get()
    }

    /**
     * Returns an empty list when the screen has no such RecyclerView; the 8000-pixel-tall layout
     * lets every row of these short lists be bound as a child.
     */
    private fun rows(activity: AiEmployeeActivity, list: Int): List<View> {
        val rv = activity.findViewById<RecyclerView>(list) ?: return emptyList()
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 8000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Searches the dialog's views depth first for the first ImageView holding a BitmapDrawable and
     * decodes that bitmap with qrText; the !! fails the test if no such image exists.
     */
    private fun qrOf(dialog: AlertDialog): String {
        fun image(v: View): ImageView? = (v as? ImageView)?.takeIf { it.drawable is BitmapDrawable }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { image(g.getChildAt(it)) } }
        return qrText((image(dialog.window!!.decorView)!!.drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun devicesListWithStatsAndBindByQrAndDesktopCode() {
        signUp()
        bindDevice("办公手机")
        val activity = open()
        waitFor("device list") { rows(activity, R.id.rvDevices).map { text(it, R.id.tvDeviceName) } == listOf("办公手机") }
        assertEquals("1", activity.findViewById<TextView>(R.id.tvOnlineCount).text.toString())
        assertEquals("1", activity.findViewById<TextView>(R.id.tvTotalCount).text.toString())

        activity.findViewById<View>(R.id.btnAddPhone).performClick()
        waitFor("QR dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        // The QR payload is JSON whose token is redeemed here as a second device would; the test
        // then relies on pause and resume reloading the list.
        val qr = Gson().fromJson(qrOf(ShadowDialog.getLatestDialog() as AlertDialog), Map::class.java)
        device("redeem", mapOf("token" to qr["token"], "device_name" to "仓库平板"))
        ShadowDialog.getLatestDialog().dismiss()
        controller.pause().resume()
        waitFor("new device") { rows(activity, R.id.rvDevices).map { text(it, R.id.tvDeviceName) } == listOf("办公手机", "仓库平板") }

        activity.findViewById<View>(R.id.btnAddDesktop).performClick()
        // Waits for two things: the backend holds exactly one bind code, and the dialog is
        // showing.
        waitFor("code dialog") { backend.state.bindCodes.size == 1 && (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val code = backend.state.bindCodes.keys.single()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val texts = textsOf(dialog.window!!.decorView)
        // The code must appear split after its third character with a space, so a code 123456
        // would read "123 456".
        assertTrue(texts.toString(), "${code.take(3)} ${code.drop(3)}" in texts)
        waitFor("countdown") { textsOf(dialog.window!!.decorView).any { it.matches(Regex("剩余 \\d+ 秒")) } }
        // The positive button cancels the code, so the backend's bind codes must empty afterwards.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("cancelled") { backend.state.bindCodes.isEmpty() }
    }

    @Test
    fun renameDescribeUnbindAndLiveStatus() {
        signUp()
        val (id, deviceToken) = bindDevice("旧名字")
        // Connects the device WebSocket before opening the screen so status pushes can reach it;
        // the wait checks both the client flag and the backend's sockets for the device's owner.
        DeviceWsManager.connect(app)
        val activity = open()
        val owner = backend.state.devices[id]!!.owner
        waitFor("WebSocket") { DeviceWsManager.isConnected() && !Chat.sockets[owner.id].isNullOrEmpty() }
        waitFor("device list") { rows(activity, R.id.rvDevices).map { text(it, R.id.tvDeviceName) } == listOf("旧名字") }
        // The fragment loads twice on opening (view created, resumed); let both replies land first.
        Thread.sleep(500)
        waitFor { true }

        // A busy status report must change the first row away from the online label and set the
        // busy count to 1 without reopening the screen.
        device("status", mapOf("status" to "busy"), deviceToken)
        waitFor("busy") { text(rows(activity, R.id.rvDevices)[0], R.id.tvStatus) != "在线" && activity.findViewById<TextView>(R.id.tvBusyCount).text == "1" }
        device("status", mapOf("status" to "online"), deviceToken)
        waitFor("online again") { activity.findViewById<TextView>(R.id.tvOnlineCount).text == "1" }

        // Opens the first row's more menu and clicks the item at index choice: 0 renames, 1 edits
        // the description, 2 unbinds. A plain View is passed as the clicked view when the list has
        // not laid out that child.
        fun menu(choice: Int) {
            rows(activity, R.id.rvDevices)[0].findViewById<View>(R.id.btnMore).performClick()
            val options = ShadowDialog.getLatestDialog() as AlertDialog
            options.listView.performItemClick(options.listView.getChildAt(choice) ?: View(app), choice, choice.toLong())
        }
        // Types into the first EditText of the latest dialog and confirms with its positive
        // button.
        fun answer(text: String) {
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            findEdit(dialog.window!!.decorView)!!.setText(text)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        menu(0); answer("新名字")
        waitFor("renamed") { text(rows(activity, R.id.rvDevices)[0], R.id.tvDeviceName) == "新名字" }
        menu(1); answer("放在前台")
        waitFor("described") { text(rows(activity, R.id.rvDevices)[0], R.id.tvDescription) == "放在前台" }
        assertEquals("新名字", backend.state.devices[id]!!.name)

        // Unbinding asks for a confirmation that names the device; after confirming, the list
        // shows its empty view and the backend no longer holds the device.
        menu(2)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(textsOf(confirm.window!!.decorView).any { it.contains("新名字") })
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("unbound") { activity.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        assertFalse(backend.state.devices.containsKey(id))
    }

    /**
     * Depth-first search returning the first EditText under view, or null if there is none.
     */
    private fun findEdit(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findEdit(g.getChildAt(it)) } }

    @Test
    fun logsListDevicesThenDaysThenADaysText() {
        signUp()
        // Only the tablet reports logs: one without a date and one with an explicit date and time.
        // The tablet therefore shows one operation today and two days of logs, while the idle
        // phone shows none.
        val (_, tablet) = bindDevice("平板")
        bindDevice("闲置手机")
        device("logs/report", mapOf("action" to "tap", "action_cn" to "点击屏幕", "result" to "success"), tablet)
        device("logs/report", mapOf("action" to "input", "result" to "failed", "detail" to "输入框不可用", "value" to "你好", "date" to "2026-01-02", "time" to "09:30:00"), tablet)
        val activity = open()
        activity.findViewById<View>(R.id.tabLog).performClick()
        waitFor("overview") { rows(activity, R.id.rvLogDevices).size == 2 }
        val overview = rows(activity, R.id.rvLogDevices)
        assertEquals("今日 1 次操作", text(overview[0], R.id.tvTodayCount))
        assertEquals("今日 0 次操作", text(overview[1], R.id.tvTodayCount))

        overview[0].performClick()
        val days = followStartedActivity<LogDateListActivity>()
        // Lays the day list out 4000 pixels tall so both day rows become children. The second row
        // is the explicitly dated day, whose text must show its heading, time, failed result and
        // typed value.
        val dayRows = { days.findViewById<RecyclerView>(R.id.rvLogDays).let { rv ->
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 1080, 4000); (0 until rv.childCount).map { rv.getChildAt(it) } } }
        waitFor("days") { dayRows().size == 2 }
        dayRows()[1].performClick()
        val detail = followStartedActivity<LogDetailActivity>()
        waitFor("log text") { detail.findViewById<TextView>(R.id.tvLogContent).text.isNotEmpty() }
        val log = detail.findViewById<TextView>(R.id.tvLogContent).text.toString()
        assertTrue(log, log.contains("—— 2026年01月02日 ——") && log.contains("时间：09:30:00") && log.contains("结果：失败") && log.contains("内容：你好"))

        // The idle phone's entry opens a day list with no days and its empty view shown.
        overview[1].performClick()
        val empty = followStartedActivity<LogDateListActivity>()
        waitFor("no days") { empty.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }

        // Recreated (the screen turned): the logs tab stays chosen and the devices tab answers.
        controller.recreate()
        val turned = controller.get()
        assertEquals(turned.getColor(R.color.text_white), turned.findViewById<TextView>(R.id.tabLog).currentTextColor)
        turned.findViewById<View>(R.id.tabDevice).performClick()
        waitFor("devices") { rows(turned, R.id.rvDevices).size == 2 }
    }
}
