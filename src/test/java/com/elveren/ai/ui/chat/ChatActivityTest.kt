/*
 * Exercises the chat screen end to end against the test backend, whose answers quote each message
 * with its length and its reversed text. Each test signs up, opens the screen and waits for the
 * device WebSocket. It then sends through the input and send button, and reads results from the
 * laid-out message list, the sidebar, the search panel and the backend's stored conversations.
 * Reopening tests destroy the screen through its controller and build a new one, to see what the
 * local cache restores.
 */
package com.elveren.ai.ui.chat

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.Chat

class ChatActivityTest : BackendTest() {

    /**
     * openChat sets this anew each time, so pause, stop and destroy act on the last opened screen.
     */
    private lateinit var controller: ActivityController<ChatActivity>

    private fun openChat(): ChatActivity {
        controller = Robolectric.buildActivity(ChatActivity::class.java).setup()
        // Sending while disconnected gives the error toast that the dropped-socket test checks, so
        // each test waits for the connection first.
        waitFor("WebSocket") { DeviceWsManager.isConnected() }
        return controller.get()
    }

    /** The texts of the message bubbles, in order. */
    private fun bubbles(chat: ChatActivity): List<String> {
        val list = chat.findViewById<RecyclerView>(R.id.rvMessages)
        // Lays the list out at 1080 by 20000 pixels so its rows become child views. Without a
        // layout pass the RecyclerView has no children to read, and only rows that fit in that
        // height are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        // Every row, user or answer, is read through tvContent.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvContent).text.toString() }
    }

    private fun type(chat: ChatActivity, text: String) {
        chat.binding.etInput.setText(text)
        chat.binding.btnSend.performClick()
    }

    /** Sends the text and waits until its answer has finished: rows bubbles in all. */
    private fun ask(chat: ChatActivity, text: String, rows: Int) {
        type(chat, text)
        // An empty status marks the end of streaming. Counting rows alone could match an answer
        // that is still arriving.
        waitFor("answer") { bubbles(chat).size == rows && chat.binding.tvStatus.text.isEmpty() }
    }

    @Test
    fun twoMessagesGetStreamedAnswersAndSurviveReopening() {
        signUp()
        val chat = openChat()
        // Input that is only spaces is not sent, so no bubble appears.
        type(chat, "   ")
        assertEquals(emptyList<String>(), bubbles(chat))

        ask(chat, "你好", 2)
        ask(chat, "abc", 4)
        // Each answer quotes the message, counts its characters and reverses it: "abc" has 3
        // characters and reads "cba" backwards.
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
        // A message stored before opening is sent as soon as the screen opens, and the stored copy
        // is then cleared.
        prefs.saveAutoSendMsg("安装技能")
        val chat = openChat()
        waitFor("answer") { bubbles(chat).size == 2 }
        assertEquals("安装技能", bubbles(chat)[0])
        assertEquals(null, prefs.getAutoSendMsg())
        controller.pause().stop().destroy()
        val reopened = openChat()
        waitFor("history") { bubbles(reopened).size == 2 }
        // Gives the reopened screen time to send the message again if it still held it. The count
        // must stay at 2.
        Thread.sleep(300)
        waitFor { true }
        assertEquals(2, bubbles(reopened).size)
    }

    @Test
    fun searchFindsACachedMessageByAWordInIt() {
        signUp()
        val chat = openChat()
        ask(chat, "明天去北京出差", 2)

        chat.binding.btnMore.performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.menu_search).performClick()
        chat.binding.etSearch.setText("北京")
        val results = chat.binding.rvSearchResults
        // Both the user message and its answer contain the word, hence two results.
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
        // The day-of-month texts of the seven cells in the week row.
        fun days() = (0 until week.childCount).map { week.getChildAt(it).findViewById<TextView>(R.id.tvDayOfMonth).text.toString() }
        // A Sunday picked in the date picker ends the Monday-first week shown.
        sheet.dialog!!.findViewById<View>(R.id.btnDatePicker).performClick()
        val picker = ShadowDialog.getLatestDialog()
        // The pickers take year, month and day as shown, which picks June 30, 2030.
        picker.findViewById<android.widget.NumberPicker>(R.id.npYear).value = 2030
        picker.findViewById<android.widget.NumberPicker>(R.id.npMonth).value = 6
        picker.findViewById<android.widget.NumberPicker>(R.id.npDay).value = 30
        picker.findViewById<View>(R.id.btnDateConfirm).performClick()
        assertEquals(listOf("24", "25", "26", "27", "28", "29", "30"), days())
        // The third cell of the Monday-first week is Wednesday the 26th. So day reads "26", and
        // the input must ask for a schedule on that day.
        week.getChildAt(2).performClick()
        val day = week.getChildAt(2).findViewById<TextView>(R.id.tvDayOfMonth).text
        sheet.dialog!!.findViewById<View>(R.id.btnCreateSchedule).performClick()
        assertTrue(chat.binding.etInput.text.toString(), chat.binding.etInput.text.matches(Regex("帮我创建一个\\d+月${day}日的日程")))

        chat.binding.btnSend.performClick()
        waitFor("answer") { bubbles(chat).size == 2 && chat.binding.tvStatus.text.isEmpty() }
        chat.binding.btnMenu.performClick()
        // The finished answer adds one subtask for the message, labelled with its text followed by
        // " · done".
        waitFor("subtasks") { chat.findViewById<android.widget.LinearLayout>(R.id.subtaskContainer).childCount == 1 }
        val task = chat.findViewById<android.widget.LinearLayout>(R.id.subtaskContainer).getChildAt(0) as TextView
        assertEquals("${bubbles(chat)[0]} · done", task.text.toString())

        chat.findViewById<View>(R.id.btnAiEmployee).performClick()
        // nextStartedActivity takes the started intents in order, so each check sees the intent
        // from the click just before it.
        assertEquals(AiEmployeeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        chat.findViewById<View>(R.id.btnChannel).performClick()
        assertEquals(ChannelActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun droppedWebSocketReportsTheErrorAndKeepsTheText() {
        val user = signUp()
        val chat = openChat()
        controller.pause().resume()
        assertEquals("在线", chat.binding.tvOnlineStatus.text.toString())
        // Closes every server-side socket of this user with the WebSocket going-away code, which
        // drops the client from the server end.
        Chat.sockets[user.user!!.id]!!.forEach { it.close(1001, "going away") }
        waitFor("disconnect") { !DeviceWsManager.isConnected() }
        type(chat, "还在吗")
        assertEquals("网络连接中断，请重试", ShadowToast.getTextOfLatestToast())
        // The failed send keeps the typed text for a retry and adds no bubble, while the status
        // switches to the connecting label.
        assertEquals("还在吗", chat.binding.etInput.text.toString())
        assertEquals(emptyList<String>(), bubbles(chat))
        assertEquals("连接中", chat.binding.tvOnlineStatus.text.toString())
    }

    @Test
    fun oneSocketAtATimeAndNoneAfterDisconnect() {
        val user = signUp()
        // Connected again while the first socket is still opening: it replaces that socket.
        DeviceWsManager.connect(app)
        DeviceWsManager.connect(app)
        openChat()
        Thread.sleep(300)
        // A single socket on the server shows that the second connect replaced the first rather
        // than adding another.
        assertEquals(1, Chat.sockets[user.user!!.id]!!.size)
        DeviceWsManager.disconnect()
        // Past the 3 s of a first reconnect.
        Thread.sleep(3500)
        waitFor { true }
        assertFalse(DeviceWsManager.isConnected())
        // No reconnect took place after disconnect: the server holds no socket for this user.
        assertTrue(Chat.sockets[user.user!!.id].isNullOrEmpty())
    }

    @Test
    fun pickedModelIsShownStoredAndSentWithTheNextMessage() {
        signUp()
        val chat = openChat()
        chat.binding.btnModel.performClick()
        val cancelled = ShadowDialog.getLatestDialog()
        val rows = cancelled.findViewById<LinearLayout>(R.id.modelListContainer)
        // The first row is the model currently on the button, and it shows the check mark.
        assertEquals(chat.binding.btnModel.text, rows.getChildAt(0).findViewById<TextView>(R.id.tvModelName).text)
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById<View>(R.id.tvModelCheck).visibility)
        cancelled.findViewById<View>(R.id.tvCancel).performClick()
        assertFalse(cancelled.isShowing)

        chat.binding.btnModel.performClick()
        val row = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.modelListContainer).getChildAt(1)
        val model = row.findViewById<TextView>(R.id.tvModelName).text.toString()
        row.performClick()
        assertEquals(model, chat.binding.btnModel.text.toString())
        ask(chat, "你好", 2)
        // The first stored message of the only conversation carries the picked model name.
        assertEquals(model, backend.state.accounts["13800000009"]!!.conversations.values.single()[0]["model"])
    }

    /**
     * The texts of the TextView children of the given sidebar list.
     */
    private fun sidebarTexts(chat: ChatActivity, list: Int) =
        chat.findViewById<LinearLayout>(list).let { l -> (0 until l.childCount).map { (l.getChildAt(it) as TextView).text.toString() } }

    @Test
    fun sidebarListsCachedConversationsNewestFirstFiltersThemAndOpensOne() {
        signUp()
        val chat = openChat()
        ask(chat, "第一个话题", 2)
        chat.binding.btnNew.performClick()
        ask(chat, "第二个话题", 2)
        // An empty filter lists every cached conversation. Both must be cached before the sidebar
        // is read.
        waitFor("cache") { com.elveren.ai.database.ChatDatabase(app).getConversations("").size == 2 }

        chat.binding.btnMenu.performClick()
        waitFor("conversations") { sidebarTexts(chat, R.id.conversationList).size == 2 }
        // Conversations are titled by their first message and listed newest first.
        assertEquals(listOf("第二个话题", "第一个话题"), sidebarTexts(chat, R.id.conversationList))
        chat.findViewById<EditText>(R.id.etSearchSidebar).setText("第一")
        waitFor("filtered") { sidebarTexts(chat, R.id.conversationList) == listOf("第一个话题") }
        chat.findViewById<LinearLayout>(R.id.conversationList).getChildAt(0).performClick()
        waitFor("history") { bubbles(chat).firstOrNull() == "第一个话题" }
        assertEquals(2, bubbles(chat).size)

        chat.binding.btnMenu.performClick()
        // The subtask list follows the conversation that was opened.
        waitFor("subtasks") { sidebarTexts(chat, R.id.subtaskContainer) == listOf("第一个话题 · done") }
    }

    @Test
    fun reopenedConversationKeepsItsSubtasksUntilANewOneStarts() {
        signUp()
        ask(openChat(), "查天气，订机票", 2)
        controller.pause().stop().destroy()
        val reopened = openChat()
        waitFor("history") { bubbles(reopened).size == 2 }
        reopened.binding.btnMenu.performClick()
        // The message is split at its Chinese comma into two subtasks, "查天气" and "订机票", and both
        // are restored after reopening.
        waitFor("subtasks") { sidebarTexts(reopened, R.id.subtaskContainer) == listOf("查天气 · done", "订机票 · done") }

        // Tapping outside closes the sidebar. A new conversation then starts with no subtasks, so
        // the empty view shows.
        reopened.findViewById<View>(R.id.sidebarDismissArea).performClick()
        reopened.binding.btnNew.performClick()
        reopened.binding.btnMenu.performClick()
        assertEquals(View.VISIBLE, reopened.findViewById<View>(R.id.tvSubtasksEmpty).visibility)
    }
}
