/*
 * Checks the home screen's shortcuts: a skill tile fills the input, the menu button opens
 * ChatActivity with its conversation sidebar, and the task button opens it with the schedule
 * dialog fragment showing. The extra waitFor pass lets that dialog fragment show before the check,
 * and dialog!! fails the test if it has none.
 */
package com.elveren.ai.ui.main

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.elveren.ai.R
import com.elveren.ai.testing.BackendTest
import com.elveren.ai.ui.chat.ChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class HomeFragmentTest : BackendTest() {

    @Test
    fun shortcutsFillTheInputOrOpenTheChatWithItsSidebarOrSchedule() {
        signUp()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.skill2).performClick()
        assertEquals("帮我翻译成英文：", main.findViewById<EditText>(R.id.etInput).text.toString())

        main.findViewById<android.view.View>(R.id.btnMenu).performClick()
        val withSidebar = followStartedActivity<ChatActivity>()
        assertNotNull(withSidebar.findViewById(R.id.conversationList))
        // Inside the chat, quickCard3 fills the chat's own input with its prompt.
        withSidebar.binding.quickCard3.performClick()
        assertEquals("帮我审查这份合同：", withSidebar.binding.etInput.text.toString())

        main.findViewById<android.view.View>(R.id.btnTask).performClick()
        val withSchedule = followStartedActivity<ChatActivity>()
        waitFor { true }
        assertTrue((withSchedule.supportFragmentManager.findFragmentByTag("schedule") as DialogFragment).dialog!!.isShowing)
    }
}
