/*
 * Shows a paged list of credit log entries from ApiService, with five filter tabs and a load-more
 * button. loadLogs asks for 20 rows of currentPage under currentFilter in lifecycleScope, appends
 * them to allLogs and switches between the empty message and the list. Tab taps reset filter, page
 * and list and bump loadToken so older replies are ignored, while load-more taps advance
 * currentPage, which is stepped back if that page fails. LogAdapter reads the same allLogs list
 * and formats each map as description, time and signed amount.
 */
package com.elveren.ai.ui.credits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elveren.ai.R
import com.elveren.ai.network.ApiService
import kotlinx.coroutines.launch

class CreditLogsActivity : AppCompatActivity() {

    private lateinit var apiService: ApiService
    private lateinit var rvLogs: RecyclerView
    private lateinit var tvNoData: TextView
    private lateinit var tvLoadMore: TextView

    /**
     * Rows from every page loaded so far under the current filter, in arrival order; each row is a
     * raw map read by key in LogAdapter.
     */
    private val allLogs = mutableListOf<Map<String, Any?>>()
    private var currentPage = 1
    /**
     * Last total reported by the server; compared with allLogs.size to decide whether load-more
     * shows.
     */
    private var totalLogs = 0
    private var currentFilter = "" // "" = all, "consume", "recharge", "gift", "refund"
    /** Changes on each tab tap, so that what a load started before it brings back is dropped. */
    private var loadToken = 0

    /**
     * Paired with filterValues by index, so tab i sends filterValues[i]; both lists must keep the
     * same length and order.
     */
    private val tabIds = listOf(R.id.tabAll, R.id.tabConsume, R.id.tabRecharge, R.id.tabGift, R.id.tabRefund)
    private val filterValues = listOf("", "consume", "recharge", "gift", "refund")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit_logs)

        apiService = ApiService(this)
        rvLogs = findViewById(R.id.rvLogs)
        tvNoData = findViewById(R.id.tvNoData)
        tvLoadMore = findViewById(R.id.tvLoadMore)

        findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }

        // 初始化Tab点击
        tabIds.forEachIndexed { index, id ->
            findViewById<TextView>(id).setOnClickListener {
                currentFilter = filterValues[index]
                updateTabStyle(index)
                // Rows of the old filter are cleared and the view refreshed before the new load,
                // so the two filters never show mixed.
                allLogs.clear()
                rvLogs.adapter?.notifyDataSetChanged()
                // The token is bumped before loadLogs, so the new load captures the new value and
                // any load still in flight drops its result.
                loadToken++
                currentPage = 1
                loadLogs()
            }
        }

        // If this page fails, the load steps currentPage back, so the next tap asks for the same
        // page again: page 3 failing leaves currentPage at 2, and the next tap requests 3.
        tvLoadMore.setOnClickListener {
            currentPage++
            loadLogs()
        }

        updateTabStyle(0)
        loadLogs()
    }

    /**
     * Only colour and weight mark the selected tab; both branches set size 14.
     */
    private fun updateTabStyle(selectedIndex: Int) {
        tabIds.forEachIndexed { index, id ->
            val tab = findViewById<TextView>(id)
            if (index == selectedIndex) {
                tab.setTextColor(getColor(R.color.primary_purple))
                tab.textSize = 14f
                tab.setTypeface(null, android.graphics.Typeface.BOLD)
            } else {
                tab.setTextColor(getColor(R.color.text_gray))
                tab.textSize = 14f
                tab.setTypeface(null, android.graphics.Typeface.NORMAL)
            }
        }
    }

    private fun loadLogs() {
        // Captured at call time so the checks after the request can tell whether a tab tap or
        // another load-more tap happened meanwhile.
        val token = loadToken
        val page = currentPage
        lifecycleScope.launch {
            try {
                val response = apiService.getCreditLogs(currentPage, 20, currentFilter)
                if (token != loadToken) return@launch
                // A null response, a non-zero code or missing data leaves the list and views
                // unchanged, with no message; a failed next page is asked for again by the next
                // tap.
                if (response != null && response.code == 0 && response.data != null) {
                    val newLogs = response.data.list ?: emptyList()
                    totalLogs = response.data.total

                    // A page-1 result replaces the list instead of adding to it.
                    if (currentPage == 1) allLogs.clear()
                    allLogs.addAll(newLogs)

                    if (allLogs.isEmpty()) {
                        tvNoData.visibility = View.VISIBLE
                        rvLogs.visibility = View.GONE
                        tvLoadMore.visibility = View.GONE
                    } else {
                        tvNoData.visibility = View.GONE
                        rvLogs.visibility = View.VISIBLE

                        // The adapter wraps allLogs itself, so it shows every page loaded so far;
                        // it is set once, and later pages keep the scroll position.
                        if (rvLogs.adapter == null) {
                            rvLogs.layoutManager = LinearLayoutManager(this@CreditLogsActivity)
                            rvLogs.adapter = LogAdapter(allLogs)
                        } else {
                            rvLogs.adapter!!.notifyDataSetChanged()
                        }

                        // With a total of 45 and 20 rows per page, the button shows after 20 and
                        // 40 rows and hides at 45.
                        val hasMore = allLogs.size < totalLogs
                        tvLoadMore.visibility = if (hasMore) View.VISIBLE else View.GONE
                    }
                } else if (page > 1 && currentPage == page) {
                    currentPage--
                }
            } catch (e: Exception) {
                // A failure from a superseded load is silent: no step back and no message.
                if (token != loadToken) return@launch
                if (page > 1 && currentPage == page) currentPage--
                Toast.makeText(this@CreditLogsActivity, "加载失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    inner class LogAdapter(private val logs: List<Map<String, Any?>>) :
        RecyclerView.Adapter<LogAdapter.ViewHolder>() {

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvDesc: TextView = view.findViewById(R.id.tvLogDesc)
            val tvTime: TextView = view.findViewById(R.id.tvLogTime)
            val tvAmount: TextView = view.findViewById(R.id.tvLogAmount)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_credit_log, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val log = logs[position]
            // Missing or mistyped fields fall back to empty text or 0, so a malformed row still
            // binds.
            val desc = log["description"] as? String ?: ""
            // Any Number is accepted and truncated by toInt, so 2.9 shows as 2.
            val amount = (log["amount"] as? Number)?.toInt() ?: 0
            val time = log["created_at"] as? String ?: ""
            val type = log["type"] as? String ?: ""

            // 类型标签
            val typeLabel = when (type) {
                "recharge" -> "[购买]"
                "consume" -> "[消耗]"
                "gift" -> "[赠送]"
                "refund" -> "[退还]"
                else -> ""
            }

            // Only the four known types get a label; any other type shows the bare description.
            holder.tvDesc.text = "$typeLabel$desc"
            // At most the first 16 characters of created_at are kept; a shorter string shows
            // whole.
            holder.tvTime.text = time.take(16)

            // A negative amount already carries its minus sign and shows in red; zero and positive
            // amounts get a plus, so 0 shows as "+0" in green.
            if (amount < 0) {
                holder.tvAmount.text = "$amount"
                holder.tvAmount.setTextColor(getColor(R.color.red_accent))
            } else {
                holder.tvAmount.text = "+$amount"
                holder.tvAmount.setTextColor(getColor(android.R.color.holo_green_light))
            }
        }

        override fun getItemCount() = logs.size
    }
}
