/*
 * Drives the channel-binding screen against the test backend, with direct calls to the WeChat
 * channel endpoints playing the phone's part. The WeChat test reads the shown QR bitmap back into
 * text and posts it as a scan. It then unbinds, rebinds, and logs the account out from the phone
 * side so a reopened screen shows the offline warning. Other tests save and clear DingTalk
 * credentials and switch tabs across a recreate. The controller field holds the newest screen so a
 * test can recreate it.
 */
package com.elveren.ai.ui.channel

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elveren.ai.R
import com.elveren.ai.testing.BackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ChannelActivityTest : BackendTest() {

    private lateinit var controller: ActivityController<ChannelActivity>

    /**
     * Each call builds a new screen through its full setup and stores its controller, so
     * controller always refers to the newest one.
     */
    private fun open(): ChannelActivity = Robolectric.buildActivity(ChannelActivity::class.java).setup().also { controller = it }.get()

    /**
     * Posts to a WeChat channel endpoint as an outside caller, as the phone would after scanning.
     * The result is read by key, as the second scan does.
     */
    private fun phone(path: String, body: Map<String, Any?>) = callAsOutsider("https://ai.example/api/channels/wechat/$path", body)

    /**
     * Presses the positive button of the newest dialog, which here is the confirmation that each
     * unbind asks for.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    @Test
    fun wechatBindsByScanningItsQrUnbindsAndShowsAnExpiredAccount() {
        signUp()
        val channels = open()
        val button = channels.findViewById<TextView>(R.id.btnScanLogin)
        // Waits for the bind label with the button enabled, so the click below lands on a screen
        // that has loaded its unbound status.
        waitFor("unbound") { button.text == "绑定微信" && button.isEnabled }
        button.performClick()
        val qr = channels.findViewById<ImageView>(R.id.ivQrCode)
        waitFor("QR") { qr.visibility == View.VISIBLE }
        // The QR bitmap is decoded back to the text the backend issued for the one session counted
        // next.
        val text = qrText((qr.drawable as BitmapDrawable).bitmap)
        assertEquals(1, backend.state.wechatSessions.size)
        phone("scan", mapOf("qr" to text, "nickname" to "小王"))
        waitFor("bound") { button.text == "解绑微信" }
        assertEquals("微信绑定成功：小王", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, channels.findViewById<View>(R.id.tvBoundCheck).visibility)

        button.performClick()
        confirm()
        waitFor("unbound again") { button.text == "绑定微信" }
        assertNull(backend.state.accounts["13800000009"]!!.wechat)

        button.performClick()
        waitFor("QR again") { qr.visibility == View.VISIBLE }
        // This scan sends no nickname. Its response data carries the account id used for the
        // phone-side logout below.
        val account = phone("scan", mapOf("qr" to qrText((qr.drawable as BitmapDrawable).bitmap)))["data"] as Map<*, *>
        waitFor("bound again") { button.text == "解绑微信" }
        phone("logout", mapOf("accountId" to account["accountId"]))
        val reopened = open()
        // The new screen finds out about the logout when it loads its status, and then shows the
        // expired warning with the offline text.
        waitFor("offline") { reopened.findViewById<View>(R.id.tvExpiredWarn).visibility == View.VISIBLE }
        assertEquals("微信已离线，请重新扫码", reopened.findViewById<TextView>(R.id.tvStatus).text.toString())
    }

    private fun dingtalk(): ChannelActivity {
        val channels = open()
        channels.findViewById<View>(R.id.tabDingtalk).performClick()
        // The save button may not exist until the DingTalk page is built, and it shows "..." while
        // its status loads. Either case means the page is not ready yet.
        waitFor("status") { channels.findViewById<TextView>(R.id.btnSave)?.text.let { it != null && it != "..." } }
        return channels
    }

    @Test
    fun dingtalkRefusesEmptyFieldsSavesMaskedAndUnbinds() {
        signUp()
        val channels = dingtalk()
        val save = channels.findViewById<TextView>(R.id.btnSave)
        save.performClick()
        assertEquals(channels.getString(R.string.dt_empty_toast), ShadowToast.getTextOfLatestToast())

        channels.findViewById<EditText>(R.id.etClientId).setText("dingabcdef123")
        channels.findViewById<EditText>(R.id.etSecret).setText("s3cr3t")
        save.performClick()
        waitFor("saved") { save.text == channels.getString(R.string.dt_unbind) }
        // The client id is masked as its first three and last three characters around four stars:
        // "dingabcdef123" becomes "din" + "****" + "123". The backend keeps the full id and
        // secret.
        assertEquals("din****123", channels.findViewById<EditText>(R.id.etClientId).text.toString())
        assertEquals("dingabcdef123" to "s3cr3t", backend.state.accounts["13800000009"]!!.dingtalk)

        // A new screen loads the saved binding, so it opens in the unbind state with the same
        // masked id.
        val again = dingtalk()
        assertEquals(again.getString(R.string.dt_unbind), again.findViewById<TextView>(R.id.btnSave).text.toString())
        assertEquals("din****123", again.findViewById<EditText>(R.id.etClientId).text.toString())
        again.findViewById<View>(R.id.btnSave).performClick()
        confirm()
        waitFor("empty form") { again.findViewById<TextView>(R.id.btnSave).text == again.getString(R.string.dt_save) }
        assertEquals("", again.findViewById<EditText>(R.id.etClientId).text.toString())
        assertNull(backend.state.accounts["13800000009"]!!.dingtalk)
    }

    @Test
    fun tabBarSwitchesAmongTheFourChannels() {
        signUp()
        val channels = open()
        waitFor { channels.findViewById<View>(R.id.btnScanLogin) != null }
        // Each tab replaces the content container, whose first text is that channel's title. The
        // WeChat page is recognised by its scan button instead.
        for ((tab, title) in listOf(R.id.tabWework to "企业微信", R.id.tabFeishu to "飞书", R.id.tabDingtalk to "钉钉机器人")) {
            channels.findViewById<View>(tab).performClick()
            waitFor(title) { textsOf(channels.findViewById(R.id.contentContainer)).firstOrNull() == title }
        }
        channels.findViewById<View>(R.id.tabWechat).performClick()
        waitFor("wechat") { channels.findViewById<View>(R.id.btnScanLogin) != null }

        // Recreated (the screen turned): the chosen tab stays chosen and the first one answers.
        channels.findViewById<View>(R.id.tabFeishu).performClick()
        waitFor("feishu") { channels.findViewById<View>(R.id.btnScanLogin) == null }
        controller.recreate()
        val turned = controller.get()
        // text_white is the label color of the chosen tab.
        assertEquals(turned.getColor(R.color.text_white), turned.findViewById<TextView>(R.id.tabFeishu).currentTextColor)
        turned.findViewById<View>(R.id.tabWechat).performClick()
        waitFor("wechat again") { turned.findViewById<View>(R.id.btnScanLogin) != null }
    }
}
