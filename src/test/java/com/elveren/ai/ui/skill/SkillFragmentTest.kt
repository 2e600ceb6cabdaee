/*
 * Tests the skill market tab of MainActivity and the VIP gate in front of learning skills, using
 * the Skills catalogue for expected names. skillTab opens the tab and waits for the first page of
 * 20 skills. names forces a tall layout so every loaded row is bound and readable. The tests cover
 * search, categories, paging and empty states, learning before and after buying VIP, an unpaid VIP
 * order, and the my-skills dialog, polling each asynchronous step with waitFor.
 */
package com.elveren.ai.ui.skill

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elveren.ai.R
import com.elveren.ai.testing.BackendTest
import com.elveren.ai.ui.chat.ChatActivity
import com.elveren.ai.ui.main.MainActivity
import com.elveren.ai.ui.vip.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.Skills

class SkillFragmentTest : BackendTest() {

    /**
     * Opens a fresh MainActivity on the skill tab and returns only after the first page of 20 has
     * loaded, which later counts rely on.
     */
    private fun skillTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.tabSkill.performClick()
        waitFor("skills") { list(main).adapter?.itemCount == 20 }
        return main
    }

    private fun list(main: MainActivity) = main.findViewById<RecyclerView>(R.id.rvSkills)

    /**
     * Lays out 40000 pixels tall so all loaded rows, up to 30 here, become children before their
     * names are read.
     */
    private fun names(main: MainActivity): List<String> {
        val rv = list(main)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 40000)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }
    }

    @Test
    fun marketListsSearchesFiltersPagesAndShowsEmptyState() {
        signUp()
        val main = skillTab()
        val count = { list(main).adapter!!.itemCount }
        val search = main.findViewById<EditText>(R.id.etSearch)
        // A term matched by exactly one skill leaves one row.
        search.setText("纪要")
        waitFor("search") { count() == 1 }
        assertEquals(listOf("会议纪要"), names(main))

        search.setText("")
        waitFor("all again") { count() == 20 }
        val tabs = main.findViewById<LinearLayout>(R.id.categoryTabs)
        // Six category tabs; tab 0 is used below as the all tab.
        waitFor("categories") { tabs.childCount == 6 }
        // tapped while another category loads, it replaces that load
        (tabs.getChildAt(1) as TextView).performClick()
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.first { it.text == "数据分析" }.performClick()
        // The last category tapped wins: six rows, matching by name and order the catalogue's 数据分析
        // skills.
        waitFor("category") { count() == 6 }
        assertEquals(Skills.catalogue.filter { it.category == "数据分析" }.map { it.name }, names(main))

        // 「图表&」 matches no skill; sent unencoded it would search for 「图表」
        search.setText("图表&")
        waitFor("empty") { main.findViewById<View>(R.id.emptyState).visibility == View.VISIBLE }
        assertEquals(0, count())

        search.setText("")
        // Clearing the search keeps the chosen category.
        waitFor("category again") { count() == 6 }
        (tabs.getChildAt(0) as TextView).performClick()
        waitFor("all") { count() == 20 }
        assertEquals(Skills.catalogue.take(20).map { it.name }, names(main))
        // Scrolling to the last of the 20 rows loads page 2, adding 10 rows for 30.
        list(main).scrollToPosition(19)
        waitFor("page 2") { count() == 30 }

        // back to the market from favourites: paging starts again at page 1
        main.findViewById<View>(R.id.tvFavorites).performClick()
        // With no favourites the list is empty and the empty state shows; going back to the market
        // shows page 1 again, 20 rows in catalogue order.
        waitFor("favourites") { count() == 0 && main.findViewById<View>(R.id.emptyState).visibility == View.VISIBLE }
        main.findViewById<View>(R.id.tvMarket).performClick()
        waitFor("market again") { count() == 20 }
        assertEquals(Skills.catalogue.take(20).map { it.name }, names(main))
    }

    /**
     * Calls names() first so the rows are laid out and getChildAt can return them, then taps the
     * row and returns the detail dialog it opened.
     */
    private fun openDetail(main: MainActivity, position: Int): Dialog {
        names(main)
        list(main).getChildAt(position).performClick()
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun learningNeedsVipAndAVipUserLearnsThroughTheChatOnce() {
        signUp()
        var main = skillTab()
        var detail = openDetail(main, 0)
        // The detail's install command names the skill's id; learning without VIP starts
        // VipActivity instead.
        waitFor("install command") { detail.findViewById<TextView>(R.id.tvInstallCmd).text.contains("安装excel-skill技能") }
        assertEquals("表格助手", detail.findViewById<TextView>(R.id.tvDetailName).text.toString())
        detail.findViewById<View>(R.id.btnLearn).performClick()
        assertEquals(VipActivity::class.java.name, startedActivity()!!.component!!.className)

        val vip = followStartedActivity<VipActivity>()
        vip.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        // With paid billing the purchase makes prefs report VIP at the 月卡 level.
        withPaidBilling {
            vip.findViewById<View>(R.id.btnSubmit).performClick()
            waitFor("VIP") { prefs.isVip() }
        }
        assertEquals("月卡", prefs.getVipLevel())

        main = skillTab()
        detail = openDetail(main, 0)
        waitFor("install command") { detail.findViewById<TextView>(R.id.tvInstallCmd).text.contains("安装excel-skill技能") }
        // As VIP, learning opens ChatActivity, which sends the install command once: the backend
        // installs the skill and records one user message and one learned skill.
        detail.findViewById<View>(R.id.btnLearn).performClick()
        assertEquals(ChatActivity::class.java.name, startedActivity()!!.component!!.className)
        followStartedActivity<ChatActivity>()
        val account = backend.state.accounts["13800000009"]!!
        waitFor("installed") { "excel-skill" in account.installedSkills }
        assertEquals(1, account.conversations.values.single().count { it["role"] == "user" })
        assertEquals(listOf("表格助手"), account.learnedSkills)
    }

    @Test
    fun vipPageRefusesWithoutAgreementAndStaysNonVipWhenUnpaid() {
        signUp()
        val vip = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        // Without the agreement ticked, only a toast appears and no order is created.
        vip.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("请先阅读并同意会员服务协议", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.state.orders.isEmpty())

        vip.findViewById<CheckBox>(R.id.cbAgree).isChecked = true
        // Unpaid billing leaves the order pending and the user non-VIP.
        vip.findViewById<View>(R.id.btnSubmit).performClick()
        waitFor("answer") { ShadowToast.getTextOfLatestToast() == "支付失败，请重试" }
        assertEquals("pending", backend.state.orders.values.single().status)
        assertFalse(prefs.isVip())

        // the install command typed on Home installs nothing without VIP
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Typing the install command on Home sends it to the chat. The reply, the conversation's
        // second message, must end with the VIP-required text, and nothing is installed.
        home.findViewById<EditText>(R.id.etInput).setText("安装excel-skill技能")
        home.findViewById<View>(R.id.btnSend).performClick()
        followStartedActivity<ChatActivity>()
        val account = backend.state.accounts["13800000009"]!!
        waitFor("answer") { account.conversations.values.singleOrNull()?.size == 2 }
        assertTrue(account.conversations.values.single()[1]["content"].toString().endsWith("安装技能需要开通会员：表格助手"))
        assertTrue(account.installedSkills.isEmpty())
    }

    @Test
    fun mySkillsDialogListsInstalledAndLearnedSkills() {
        signUp()
        // Installs sql-skill directly on the backend for a VIP account. The tab must then show the
        // my-skills button with a badge of 1, and the dialog must list the skill under both
        // installed and learned.
        Skills.install(backend.state.accounts["13800000009"]!!.apply { isVip = true }, "请安装sql-skill技能")
        val main = skillTab()
        waitFor("my skills button") { main.findViewById<View>(R.id.btnMySkills).visibility == View.VISIBLE }
        assertEquals("1", main.findViewById<TextView>(R.id.installedBadge).text.toString())
        main.findViewById<View>(R.id.btnMySkills).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val rows = dialog.findViewById<LinearLayout>(R.id.mySkillsList)
        waitFor("installed") { rows.childCount == 1 && (rows.getChildAt(0) as TextView).text == "SQL生成" }
        dialog.findViewById<View>(R.id.tabLearned).performClick()
        waitFor("learned") { rows.childCount == 1 && (rows.getChildAt(0) as TextView).text == "SQL生成" }
        dialog.dismiss()

        // the market's empty state gives way to the favourites
        main.findViewById<EditText>(R.id.etSearch).setText("图表&")
        waitFor("empty") { main.findViewById<View>(R.id.emptyState).visibility == View.VISIBLE }
        main.findViewById<View>(R.id.tvFavorites).performClick()
        waitFor("favourites") { list(main).adapter!!.itemCount == 1 }
        assertEquals(View.GONE, main.findViewById<View>(R.id.emptyState).visibility)
    }
}
