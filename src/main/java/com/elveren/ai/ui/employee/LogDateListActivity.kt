/*
 * Lists the days that have log entries for one device named in the intent extras, showing each
 * day's date and count. onCreate reads the device id and name, binds an adapter to the shared days
 * list and starts loadDays. loadDays fetches through ApiService on the lifecycle scope, refills
 * that list and switches between the empty view and the list. Tapping a day opens
 * LogDetailActivity with the device id, the device name and that day's date.
 */
package com.elveren.ai.ui.employee

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elveren.ai.R
import com.elveren.ai.network.ApiService
import com.elveren.ai.network.getLogDays
import com.elveren.ai.network.LogDayItem
import kotlinx.coroutines.launch

/**
 * 指定设备的操作日志日期列表页
 */
class LogDateListActivity : AppCompatActivity() {

    private lateinit var deviceId: String
    private lateinit var deviceName: String
    private lateinit var apiService: ApiService
    private val days = mutableListOf<LogDayItem>()
    private var adapter: LogDayAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log_date_list)

        // A missing extra becomes an empty string rather than an error, and the request is still
        // sent with it.
        deviceId = intent.getStringExtra("device_id") ?: ""
        deviceName = intent.getStringExtra("device_name") ?: ""
        apiService = ApiService(this)

        findViewById<TextView>(R.id.tvTitle)?.text = "$deviceName 操作日志"
        findViewById<View>(R.id.btnBack)?.setOnClickListener { finish() }

        // The adapter holds this same list object, so loadDays changes its contents in place and
        // then only notifies the adapter.
        adapter = LogDayAdapter(days) { day ->
            val intent = Intent(this, LogDetailActivity::class.java).apply {
                putExtra("device_id", deviceId)
                putExtra("device_name", deviceName)
                putExtra("date", day.date)
            }
            startActivity(intent)
        }

        findViewById<RecyclerView>(R.id.rvLogDays).apply {
            layoutManager = LinearLayoutManager(this@LogDateListActivity)
            adapter = this@LogDateListActivity.adapter
        }

        loadDays()
    }

    private fun loadDays() {
        lifecycleScope.launch {
            try {
                val resp = apiService.getLogDays(deviceId)
                // The list is cleared before the code check, so a null response or a non-zero code
                // leaves it empty. If the request throws, the clear is skipped and the earlier
                // days stay.
                days.clear()
                if (resp?.code == 0) days.addAll(resp.data)
            } catch (e: Exception) { e.printStackTrace() }

            // This runs after the try, so a failed request still picks between the empty view and
            // the list.
            if (days.isEmpty()) {
                findViewById<View>(R.id.emptyView)?.visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvLogDays)?.visibility = View.GONE
            } else {
                findViewById<View>(R.id.emptyView)?.visibility = View.GONE
                findViewById<RecyclerView>(R.id.rvLogDays)?.visibility = View.VISIBLE
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Turns each LogDayItem into a row. It reads the list it was given and never changes that
     * list.
     */
    class LogDayAdapter(
        private val days: List<LogDayItem>,
        private val onClick: (LogDayItem) -> Unit
    ) : RecyclerView.Adapter<LogDayAdapter.ViewHolder>() {

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvDate: TextView = view.findViewById(R.id.tvLogDate)
            val tvCount: TextView = view.findViewById(R.id.tvLogCount)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_log_day, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = days[position]
            // The three hyphen-separated parts go before 年, 月 and 日 in order, keeping any leading
            // zeros. A value with fewer than three parts makes the index access throw.
            val parts = item.date.split("-")
            holder.tvDate.text = "${parts[0]}年${parts[1]}月${parts[2]}日"
            holder.tvCount.text = "${item.count} 条操作"
            // Each bind sets a new listener, so a reused row opens the item it now shows.
            holder.itemView.setOnClickListener { onClick(item) }
        }

        override fun getItemCount(): Int = days.size
    }
}
