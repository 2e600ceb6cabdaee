/*
 * Checks that both ways the backend reports an error reach the caller as a failed response, not an
 * exception. An HTTP error with a detail body becomes code -1 with that detail as the message. A
 * normal reply with a non-zero code passes through unchanged.
 */
package com.elveren.ai.network

import com.elveren.ai.testing.BackendTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ApiServiceTest : BackendTest() {

    private val api get() = ApiService(app)

    @Test
    fun serverErrorsReachTheCallerAsFailures() = runBlocking {
        // {"detail": ...} with an HTTP error status
        val me = api.getMe()!!
        assertEquals(-1, me.code)
        assertEquals("未登录", me.message)
        assertNull(me.data)
        val login = api.login("13800000002", "pwd", null, "nope")!!
        assertEquals(-1, login.code)
        assertEquals("账号不存在", login.message)

        // a non-zero code
        api.sendSmsCode("13800000002")
        // Registration needs the code the test backend recorded as sent. Storing the token
        // authenticates the next call, so the wrong old password is the only reason it fails.
        prefs.saveToken(api.register("13800000002", "secret1", backend.state.sentSms["13800000002"]!!)!!.data!!.token)
        val changed = api.changePassword("wrong", "secret2")!!
        assertNotEquals(0, changed.code)
        assertEquals("原密码错误", changed.message)
    }
}
