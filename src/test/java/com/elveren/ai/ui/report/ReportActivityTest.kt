/*
 * Checks the report flow. Submitting without a reason only toasts and stores nothing. Choosing the
 * fourth reason tile with a description stores one report whose reason is ad. The history screen
 * then lists that report as pending.
 */
package com.elveren.ai.ui.report

import android.view.View
import android.widget.EditText
import android.widget.GridLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elveren.ai.R
import com.elveren.ai.testing.BackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ReportActivityTest : BackendTest() {

    @Test
    fun reasonIsRequiredThenTheReportShowsAsPending() {
        signUp()
        val report = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        // The contact field is prefilled with the signed-up phone number.
        assertEquals("13800000009", report.findViewById<EditText>(R.id.etContact).text.toString())
        report.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.state.accounts["13800000009"]!!.reports.isEmpty())

        // Child 3 of the grid is the reason the backend stores as ad and the history shows as
        // 诈骗广告.
        report.findViewById<GridLayout>(R.id.gridReasons).getChildAt(3).performClick()
        report.findViewById<EditText>(R.id.etDescription).setText("冒充客服要转账")
        report.findViewById<View>(R.id.btnSubmit).performClick()
        waitFor("submitted") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("ad", backend.state.accounts["13800000009"]!!.reports.single()["reason"])

        report.findViewById<View>(R.id.btnHistory).performClick()
        val mine = followStartedActivity<MyReportsActivity>()
        val list = mine.findViewById<RecyclerView>(R.id.recyclerReports)
        waitFor("reports") { list.adapter?.itemCount == 1 }
        // A measure and layout pass is needed before getChildAt(0) returns a bound row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        val row = list.getChildAt(0)
        assertEquals("诈骗广告", row.findViewById<TextView>(R.id.tvReason).text.toString())
        assertEquals("待处理", row.findViewById<TextView>(R.id.tvStatus).text.toString())
    }
}
