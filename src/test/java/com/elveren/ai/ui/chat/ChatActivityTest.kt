package com.elveren.ai.ui.chat

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.elveren.ai.R
import com.elveren.ai.network.DeviceWsManager
import com.elveren.ai.testing.BackendTest
import com.elveren.ai.ui.channel.ChannelActivity
import com.elveren.ai.ui.employee.AiEmployeeActivity
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import standin.Chat

class ChatActivityTest : BackendTest() {

    private lateinit var controller: ActivityController<ChatActivity>

    private fun openChat(): ChatActivity {
        controller = Robolectric.buildActivity(ChatActivity::class.java).setup()
        waitFor("WebSocket") { DeviceWsManager.isConnected() }
        return controller.get()
    }

    /** The texts of the message bubbles, in order. */
    private fun bubbles(chat: ChatActivity): List<String> {
        val list = chat.findViewById<RecyclerView>(R.id.rvMessages)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvContent).text.toString() }
    }

    private fun type(chat: ChatActivity, text: String) {
        chat.binding.etInput.setText(text)
        chat.binding.btnSend.performClick()
    }

    @Test
    fun twoMessagesGetStreamedAnswersAndSurviveReopening() {
        signUp()
        val chat = openChat()
        type(chat, "   ")
        assertEquals(emptyList<String>(), bubbles(chat))

        type(chat, "你好")
        waitFor("first answer") { bubbles(chat).size == 2 && chat.binding.tvStatus.text.isEmpty() }
        type(chat, "abc")
        waitFor("second answer") { bubbles(chat).size == 4 && chat.binding.tvStatus.text.isEmpty() }
        val expected = listOf("你好", "收到：「你好」，共2个字。倒过来读是「好你」。",
            "abc", "收到：「abc」，共3个字。倒过来读是「cba」。")
        assertEquals(expected, bubbles(chat))

        controller.pause().stop().destroy()
        val reopened = openChat()
        waitFor("history") { bubbles(reopened).size == 4 }
        assertEquals(expected, bubbles(reopened))
    }

    @Test
    fun messageLeftForAutoSendIsSentOnOpenOnce() {
        signUp()
        prefs.saveAutoSendMsg("安装技能")
        val chat = openChat()
        waitFor("answer") { bubbles(chat).size == 2 }
        assertEquals("安装技能", bubbles(chat)[0])
        assertEquals(null, prefs.getAutoSendMsg())
        controller.pause().stop().destroy()
        val reopened = openChat()
        waitFor("history") { bubbles(reopened).size == 2 }
        Thread.sleep(300)
        waitFor { true }
        assertEquals(2, bubbles(reopened).size)
    }

    @Test
    fun searchFindsACachedMessageByAWordInIt() {
        signUp()
        val chat = openChat()
        type(chat, "明天去北京出差")
        waitFor("answer") { bubbles(chat).size == 2 && chat.binding.tvStatus.text.isEmpty() }

        chat.enterSearchMode()
        chat.binding.etSearch.setText("北京")
        val results = chat.binding.rvSearchResults
        waitFor("results") { results.adapter?.itemCount == 2 }
        assertEquals(View.GONE, chat.binding.tvSearchEmpty.visibility)

        chat.binding.etSearch.setText("上海")
        waitFor("no results") { chat.binding.tvSearchEmpty.visibility == View.VISIBLE }
        assertEquals(0, results.adapter!!.itemCount)
    }

    @Test
    fun scheduleSheetDateFillsTheInputAndSidebarListsSubtasks() {
        signUp()
        val chat = openChat()
        chat.binding.btnSchedule.performClick()
        waitFor { true }
        val sheet = chat.supportFragmentManager.findFragmentByTag("schedule") as DialogFragment
        val week = sheet.dialog!!.findViewById<android.widget.LinearLayout>(R.id.weekDayRow)
        week.getChildAt(2).performClick()
        val day = week.getChildAt(2).findViewById<TextView>(R.id.tvDayOfMonth).text
        sheet.dialog!!.findViewById<View>(R.id.btnCreateSchedule).performClick()
        assertTrue(chat.binding.etInput.text.toString(), chat.binding.etInput.text.matches(Regex("帮我创建一个\\d+月${day}日的日程")))

        chat.binding.btnSend.performClick()
        waitFor("answer") { bubbles(chat).size == 2 && chat.binding.tvStatus.text.isEmpty() }
        chat.binding.btnMenu.performClick()
        waitFor("subtasks") { chat.findViewById<android.widget.LinearLayout>(R.id.subtaskContainer).childCount == 1 }
        val task = chat.findViewById<android.widget.LinearLayout>(R.id.subtaskContainer).getChildAt(0) as TextView
        assertEquals("${bubbles(chat)[0]} · done", task.text.toString())

        chat.findViewById<View>(R.id.btnAiEmployee).performClick()
        assertEquals(AiEmployeeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        chat.findViewById<View>(R.id.btnChannel).performClick()
        assertEquals(ChannelActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun droppedWebSocketReportsTheErrorAndKeepsTheText() {
        val user = signUp()
        val chat = openChat()
        Chat.sockets[user.user!!.id]!!.forEach { it.close(1001, "going away") }
        waitFor("disconnect") { !DeviceWsManager.isConnected() }
        type(chat, "还在吗")
        assertEquals("网络连接中断，请重试", ShadowToast.getTextOfLatestToast())
        assertEquals("还在吗", chat.binding.etInput.text.toString())
        assertEquals(emptyList<String>(), bubbles(chat))
    }
}
