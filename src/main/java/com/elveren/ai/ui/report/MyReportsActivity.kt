/*
 * Shows the signed-in user's report records in a pull-to-refresh list. The records are loaded when
 * the screen is created and again on each swipe. loadReports turns on the spinner, requests the
 * records through ApiService, swaps the adapter's whole list and then shows either the list or the
 * empty-state view. ReportAdapter only holds the list it is given. ReportVH fills each row,
 * mapping the status to a label, colour and badge, and hiding the description and result rows when
 * they are blank.
 */
package com.elveren.ai.ui.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elveren.ai.R
import com.elveren.ai.network.ApiService
import kotlinx.coroutines.launch

/**
 * 投诉举报记录页
 *
 * 展示用户提交的所有举报记录：
 * - 举报原因
 * - 处理状态（待处理/已处理/已驳回）
 * - 处理结果说明（若有）
 * - 提交时间
 */
class MyReportsActivity : AppCompatActivity() {

    private lateinit var apiService: ApiService
    private lateinit var recycler: RecyclerView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var emptyState: View

    /**
     * Created with the activity object, so it already exists when onCreate attaches it to the
     * RecyclerView. It starts with an empty list.
     */
    private val adapter = ReportAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_reports)

        apiService = ApiService(this)

        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }

        recycler = findViewById(R.id.recyclerReports)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        emptyState = findViewById(R.id.emptyState)

        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter

        swipeRefresh.setColorSchemeColors(android.graphics.Color.parseColor("#7C3AED"))
        // A swipe runs the same load as the first open, so both paths update the list and the
        // views in the same way.
        swipeRefresh.setOnRefreshListener { loadReports() }

        loadReports()
    }

    private fun loadReports() {
        // The spinner is switched on here so that the first load shows it too. Both the success
        // block and the exception block switch it off again.
        swipeRefresh.isRefreshing = true
        lifecycleScope.launch {
            try {
                val result = apiService.getMyReports()
                runOnUiThread {
                    swipeRefresh.isRefreshing = false
                    // A null response or null data counts as no records, so the empty state is
                    // shown; a failed request (no response, or a non-zero code) also says so.
                    if (result?.code != 0) Toast.makeText(this@MyReportsActivity, "加载失败", Toast.LENGTH_SHORT).show()
                    val items = result?.data ?: emptyList()
                    adapter.items = items
                    // The list is replaced as a whole, with no diffing, so every row is rebound.
                    adapter.notifyDataSetChanged()
                    // Exactly one of the empty state and the recycler is visible after each load.
                    // For example, an empty list shows only emptyState.
                    emptyState.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                    recycler.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
                }
            } catch (e: Exception) {
                // When the request throws, no toast is shown and the adapter list is left
                // unchanged. The list is hidden behind the empty state.
                runOnUiThread {
                    swipeRefresh.isRefreshing = false
                    emptyState.visibility = View.VISIBLE
                    recycler.visibility = View.GONE
                }
            }
        }
    }

    /**
     * items is assigned as a whole by loadReports. Setting it does not notify the RecyclerView, so
     * the caller must call notifyDataSetChanged afterwards.
     */
    private class ReportAdapter : RecyclerView.Adapter<ReportVH>() {
        var items: List<ApiService.ReportItem> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportVH {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_report, parent, false)
            return ReportVH(view)
        }

        override fun onBindViewHolder(holder: ReportVH, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount() = items.size
    }

    /**
     * The five views are looked up once, when the holder is created. Because holders are reused,
     * bind must rewrite every one of them on each call.
     */
    private class ReportVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvReason: TextView = itemView.findViewById(R.id.tvReason)
        private val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        private val tvDesc: TextView = itemView.findViewById(R.id.tvDescription)
        private val tvResult: TextView = itemView.findViewById(R.id.tvResult)
        private val tvTime: TextView = itemView.findViewById(R.id.tvTime)

        fun bind(item: ApiService.ReportItem) {
            // If reason_text is null, the raw reason value is shown in its place.
            tvReason.text = item.reason_text ?: item.reason

            // 状态
            when (item.status) {
                "processed" -> {
                    tvStatus.text = "已处理"
                    tvStatus.setTextColor(android.graphics.Color.parseColor("#4ADE80"))
                    tvStatus.setBackgroundResource(R.drawable.bg_status_processed)
                }
                "pending" -> {
                    tvStatus.text = "待处理"
                    tvStatus.setTextColor(android.graphics.Color.parseColor("#FF6B35"))
                    tvStatus.setBackgroundResource(R.drawable.bg_status_pending)
                }
                "rejected" -> {
                    tvStatus.text = "已驳回"
                    tvStatus.setTextColor(android.graphics.Color.parseColor("#9CA3AF"))
                    tvStatus.setBackgroundResource(R.drawable.bg_status_rejected)
                }
                else -> {
                    // An unknown status is shown as its raw string in the neutral grey, with no
                    // badge.
                    tvStatus.text = item.status
                    tvStatus.setTextColor(android.graphics.Color.parseColor("#9CA3AF"))
                    // The background is cleared because a reused holder would otherwise keep the
                    // previous row's badge.
                    tvStatus.background = null
                }
            }

            // Trimming makes a description made only of spaces count as empty, so its row is
            // hidden.
            val desc = item.description?.trim()
            if (!desc.isNullOrEmpty()) {
                tvDesc.text = desc
                tvDesc.visibility = View.VISIBLE
            } else {
                // The row has to be hidden explicitly here, because a reused holder may still have
                // it visible from an earlier item.
                tvDesc.visibility = View.GONE
            }

            val handleResult = item.handle_result?.trim()
            if (!handleResult.isNullOrEmpty()) {
                // For example, a handle_result of " 已核实 " is shown as "处理结果：已核实".
                tvResult.text = "处理结果：$handleResult"
                tvResult.visibility = View.VISIBLE
            } else {
                tvResult.visibility = View.GONE
            }

            // The time is shown exactly as the server sends it. A null value clears the text, so a
            // reused row does not keep an old time.
            tvTime.text = item.created_at ?: ""
        }
    }
}
