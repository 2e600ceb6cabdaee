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

    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    @Test
    fun newUserRegistersLandsOnMainSeesNameAndLogsOut() {
        val activity = login()
        activity.findViewById<TextView>(R.id.tvSwitch).performClick()
        activity.findViewById<TextView>(R.id.etPhone).text = "13900000001"
        activity.findViewById<TextView>(R.id.btnCode).performClick()
        waitFor("SMS code") { backend.state.sentSms["13900000001"] != null }
        activity.findViewById<TextView>(R.id.etCode).text = backend.state.sentSms["13900000001"]
        activity.findViewById<TextView>(R.id.etPassword).text = "secret1"
        activity.findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
        activity.findViewById<TextView>(R.id.btnLogin).performClick()
        waitFor("MainActivity") { startedActivity() != null }

        val main = followStartedActivity<MainActivity>()
        main.binding.tabMy.performClick()
        waitFor("user name") { main.findViewById<TextView>(R.id.tvUserName)?.text == "用户0001" }
        assertEquals("100", main.findViewById<TextView>(R.id.tvCredits).text.toString())

        main.findViewById<TextView>(R.id.btnLogout).performClick()
        assertEquals(LoginActivity::class.java.name, startedActivity()!!.component!!.className)
        assertTrue(!prefs.isLoggedIn())
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        signUp("13900000002", "secret1")
        prefs.logout()
        val activity = login()
        activity.findViewById<TextView>(R.id.etPhone).text = "13900000002"
        activity.findViewById<TextView>(R.id.etPassword).text = "wrong-one"
        activity.findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
        activity.findViewById<TextView>(R.id.btnLogin).performClick()
        waitFor("error") { activity.findViewById<TextView>(R.id.tvError).text.isNotEmpty() }
        assertEquals("密码错误", activity.findViewById<TextView>(R.id.tvError).text.toString())
        assertNull(startedActivity())
    }

    @Test
    fun emptyPhoneIsRefusedBeforeAnyRequest() {
        val activity = login()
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
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.isFinishing)
        assertEquals(LoginActivity::class.java.name, startedActivity()!!.component!!.className)
    }
}
