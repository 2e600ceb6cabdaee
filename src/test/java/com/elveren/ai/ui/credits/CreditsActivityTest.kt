/*
 * Drives the credits screens in Robolectric against the in-test backend. The first test reads the
 * balance cards, buys a package through two dialogs (first with billing that leaves the order
 * unpaid, then inside withPaidBilling) and opens the rules page. The second pages through the
 * credit history and switches its type tabs. Both tests seed the account's credit log on the
 * backend before building the activity, then poll with waitFor until the asynchronous loads show.
 * Expected counts follow from those seeds: 100 gifted credits minus 3 consumed shows 97.
 */
package com.elveren.ai.ui.credits

import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elveren.ai.R
import com.elveren.ai.testing.BackendTest
import com.elveren.ai.ui.settings.ContentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CreditsActivityTest : BackendTest() {

    /**
     * Builds CreditsActivity through its whole lifecycle with setup() and returns the live
     * instance; each call makes a fresh activity.
     */
    private fun credits() = Robolectric.buildActivity(CreditsActivity::class.java).setup().get()

    private fun text(activity: CreditsActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Walks the whole purchase: open the package dialog, pick the first tile in its grid, confirm,
     * then choose Alipay in the payment dialog that follows. Order matters, because each step
     * reads ShadowDialog.getLatestDialog() and would reach the wrong dialog if a step were
     * skipped.
     */
    private fun buyFirstPackage(activity: CreditsActivity) {
        activity.findViewById<View>(R.id.btnBuyCredits).performClick()
        val packages = ShadowDialog.getLatestDialog()
        packages.findViewById<GridLayout>(R.id.gridPackages).getChildAt(0).performClick()
        packages.findViewById<View>(R.id.btnBuyPackage).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.itemAlipay).performClick()
    }

    @Test
    fun balanceStatsAndBuyingCredits() {
        signUp()
        val account = backend.state.accounts["13800000009"]!!
        // Consumes 3 of the sign-up credits before the screen opens, so the total reads 100 − 3 =
        // 97 and the consumed stat reads 3.
        account.addCredits("consume", -3, "对话消耗")
        val activity = credits()
        waitFor("balance") { text(activity, R.id.tvTotalCredits) == "97" && text(activity, R.id.tvStatsConsumed) == "3" }
        assertEquals("100", text(activity, R.id.tvGiftCredits))
        assertEquals("0", text(activity, R.id.tvPurchaseCredits))

        activity.findViewById<View>(R.id.btnBuyCredits).performClick()
        // Confirming with no package chosen only toasts and creates no order; the dialog is
        // dismissed so the next latest dialog is a new one.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnBuyPackage).performClick()
        assertEquals("请先选择套餐", ShadowToast.getTextOfLatestToast())
        ShadowDialog.getLatestDialog().dismiss()

        buyFirstPackage(activity)
        // Without paid billing the order stays pending and the balance is unchanged at 97.
        waitFor("unpaid") { ShadowToast.getTextOfLatestToast() == "支付失败，请重试" }
        assertEquals("pending", backend.state.orders.values.single().status)
        assertEquals("97", text(activity, R.id.tvTotalCredits))

        // Inside withPaidBilling the same purchase succeeds; the first package adds 100, so the
        // total becomes 97 + 100 = 197 and the purchase card reads 100.
        withPaidBilling {
            buyFirstPackage(activity)
            waitFor("paid") { ShadowToast.getTextOfLatestToast() == "充值成功！" }
        }
        waitFor("new balance") { text(activity, R.id.tvTotalCredits) == "197" && text(activity, R.id.tvPurchaseCredits) == "100" }

        // the package dialog opens with nothing chosen, whatever was bought before
        activity.findViewById<View>(R.id.btnBuyCredits).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnBuyPackage).performClick()
        assertEquals("请先选择套餐", ShadowToast.getTextOfLatestToast())
        ShadowDialog.getLatestDialog().dismiss()

        activity.findViewById<View>(R.id.tvCreditRules).performClick()
        // followStartedActivity builds the ContentActivity the tap started; its title appears once
        // the page has loaded.
        val rules = followStartedActivity<ContentActivity>()
        waitFor("rules") { rules.findViewById<TextView>(R.id.tvTitle).text == "积分规则" }
    }

    @Test
    fun historyListsFiltersByTypeAndLoadsMore() {
        signUp()
        val account = backend.state.accounts["13800000009"]!!
        // 24 one-credit consumptions plus the sign-up gift make 25 entries: page 1 shows 20 and
        // page 2 the remaining 5.
        repeat(24) { account.addCredits("consume", -1, "对话消耗") }
        val history = Robolectric.buildActivity(CreditLogsActivity::class.java).setup().get()
        val rows = { history.findViewById<RecyclerView>(R.id.rvLogs).adapter?.itemCount ?: 0 }
        waitFor("page 1") { rows() == 20 }
        // A tap whose load the server refuses (the session ran out); the session is back after it.
        val token = prefs.getToken()!!
        // Swaps in a token the server refuses and taps. It waits until that request has reached
        // the server, then gives the app 200 ms and one more waitFor pass to handle the failure.
        // Only after that does it restore the real token.
        fun tapRefused(id: Int) {
            prefs.saveToken("expired")
            val asked = backend.server.requestCount
            history.findViewById<View>(id).performClick()
            waitFor("refused") { backend.server.requestCount > asked }
            Thread.sleep(200)
            waitFor { true }
            prefs.saveToken(token)
        }
        // a failed next page is asked for again by the next tap
        tapRefused(R.id.tvLoadMore)
        // After the refused load, the next tap must ask for page 2 again; once all 25 rows are
        // loaded, the load-more link hides.
        history.findViewById<View>(R.id.tvLoadMore).performClick()
        waitFor("page 2") { rows() == 25 }
        assertEquals(View.GONE, history.findViewById<View>(R.id.tvLoadMore).visibility)

        // a tab whose load fails keeps none of the last tab's rows, and the list still scrolls
        val list = history.findViewById<RecyclerView>(R.id.rvLogs)
        // Measures and lays out the list at 1080 × 600, because childCount only counts rows bound
        // in a layout pass.
        fun layOut() {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 600)
        }
        layOut()
        tapRefused(R.id.tabRecharge)
        // Scrolling and laying out again must bind no rows, so none of the consumption rows
        // survived the failed recharge tab.
        list.scrollBy(0, 300)
        layOut()
        assertEquals(0, list.childCount)

        // Only the sign-up gift is a gift entry and there are no refunds; consumption starts again
        // at page 1 with 20 rows and load more shown.
        history.findViewById<View>(R.id.tabGift).performClick()
        waitFor("gifts") { rows() == 1 }
        history.findViewById<View>(R.id.tabRefund).performClick()
        waitFor("no refunds") { history.findViewById<View>(R.id.tvNoData).visibility == View.VISIBLE }
        history.findViewById<View>(R.id.tabConsume).performClick()
        waitFor("consumption") { rows() == 20 && history.findViewById<View>(R.id.tvLoadMore).visibility == View.VISIBLE }
    }
}
