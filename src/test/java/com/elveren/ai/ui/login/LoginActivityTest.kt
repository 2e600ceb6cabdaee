/*
 * Covers the login screen against the in-test backend in four cases: registering with an SMS code,
 * a wrong password, an empty phone refused before any request, and starting the main screen logged
 * out. The registration test then builds MainActivity from the intent login started, checks the My
 * tab against server data, recreates the activity and logs out. Asynchronous steps are polled with
 * waitFor. Checks that something did not happen use the server's request count or a null started
 * activity.
 */
package com.elveren.ai.ui.login

import android.widget.CheckBox
import android.widget.TextView
import com.elveren.ai.R
import com.elveren.ai.testing.BackendTest
import com.elveren.ai.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class LoginActivityTest : BackendTest() {

    /**
     * Each call builds and sets up a fresh LoginActivity.
     */
    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    @Test
    fun newUserRegistersLandsOnMainSeesNameAndLogsOut() {
        val activity = login()
        // tvSwitch switches the form to registration; the SMS code typed in is the one the backend
        // recorded as sent to that phone.
        activity.findViewById<TextView>(R.id.tvSwitch).performClick()
        activity.findViewById<TextView>(R.id.etPhone).text = "13900000001"
        activity.findViewById<TextView>(R.id.btnCode).performClick()
        waitFor("SMS code") { backend.state.sentSms["13900000001"] != null }
        activity.findViewById<TextView>(R.id.etCode).text = backend.state.sentSms["13900000001"]
        activity.findViewById<TextView>(R.id.etPassword).text = "secret1"
        activity.findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
        activity.findViewById<TextView>(R.id.btnLogin).performClick()
        waitFor("MainActivity") { startedActivity() != null }

        // renewed elsewhere: the My tab shows the server's expiry date
        backend.state.accounts["13900000001"]!!.apply { isVip = true; vipExpire = "2027-12-31" }
        prefs.saveVipExpire("2026-01-01")
        // Builds MainActivity from the intent the login screen started, so it opens as the app
        // itself would open it.
        val controller = Robolectric.buildActivity(MainActivity::class.java, org.robolectric.Shadows.shadowOf(app).nextStartedActivity).setup()
        controller.get().binding.tabMy.performClick()
        // The expected name ends with the phone's last four digits, 0001 here.
        waitFor("user name") { controller.get().findViewById<TextView>(R.id.tvUserName)?.text == "用户0001" }
        assertEquals("100", controller.get().findViewById<TextView>(R.id.tvCredits).text.toString())
        waitFor("expiry") { controller.get().findViewById<TextView>(R.id.tvVipExpire).text == "有效期至 2027-12-31" }

        // recreated (a rotation) on the My tab: that tab stays highlighted
        val main = controller.recreate().get()
        // After recreate the My label is white and Home is grey, so the chosen tab survived.
        assertEquals(main.getColor(R.color.text_white), main.binding.tvMy.currentTextColor)
        assertEquals(main.getColor(R.color.text_gray), main.binding.tvHome.currentTextColor)

        // Logout starts LoginActivity and clears the logged-in state.
        main.findViewById<TextView>(R.id.btnLogout).performClick()
        assertEquals(LoginActivity::class.java.name, startedActivity()!!.component!!.className)
        assertTrue(!prefs.isLoggedIn())
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        signUp("13900000002", "secret1")
        // Clears only the local session, so the login screen starts logged out while the account
        // still exists on the backend.
        prefs.logout()
        val activity = login()
        activity.findViewById<TextView>(R.id.etPhone).text = "13900000002"
        activity.findViewById<TextView>(R.id.etPassword).text = "wrong-one"
        activity.findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
        activity.findViewById<TextView>(R.id.btnLogin).performClick()
        waitFor("error") { activity.findViewById<TextView>(R.id.tvError).text.isNotEmpty() }
        // The error shown is the server's message, and no screen is started.
        assertEquals("密码错误", activity.findViewById<TextView>(R.id.tvError).text.toString())
        assertNull(startedActivity())
    }

    @Test
    fun emptyPhoneIsRefusedBeforeAnyRequest() {
        val activity = login()
        // Records the request count before the tap; after a 200 ms pause it must be unchanged, so
        // the empty phone was refused on the device.
        val requests = backend.server.requestCount
        activity.findViewById<TextView>(R.id.etPassword).text = "secret1"
        activity.findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
        activity.findViewById<TextView>(R.id.btnLogin).performClick()
        assertEquals("请输入手机号", activity.findViewById<TextView>(R.id.tvError).text.toString())
        Thread.sleep(200)
        assertEquals(requests, backend.server.requestCount)
    }

    @Test
    fun startWithoutLoginOpensLogin() {
        // No signUp has run, so MainActivity finishes at once and starts LoginActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.isFinishing)
        assertEquals(LoginActivity::class.java.name, startedActivity()!!.component!!.className)
    }
}
