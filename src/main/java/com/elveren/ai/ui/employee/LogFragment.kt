/*
 * Lists the devices that have log data and opens a per-device log date screen when one is tapped.
 * Once the view exists, the fragment creates the ApiService and adapter, then loadOverview fetches
 * the overview in a coroutine tied to the fragment's lifecycle. It refills the shared devices list
 * in place and shows either the empty view or the list. The adapter reads that same list, so it
 * shows new data only after notifyDataSetChanged. A tapped row sends its device id and name as
 * extras to LogDateListActivity.
 */
package com.elveren.ai.ui.employee

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elveren.ai.R
import com.elveren.ai.network.ApiService
import com.elveren.ai.network.LogDeviceOverview
import kotlinx.coroutines.launch

/**
 * 日志设备列表 Fragment
 */
class LogFragment : Fragment() {
    
    private lateinit var apiService: ApiService
    /**
     * The adapter holds this same list, so it must be changed in place and never reassigned, or
     * the adapter would keep showing the old list.
     */
    private val devices = mutableListOf<LogDeviceOverview>()
    private var adapter: LogDeviceAdapter? = null
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_log_devices, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // apiService is lateinit and assigned only here, so loadOverview depends on onViewCreated
        // having run first.
        apiService = ApiService(requireContext())
        
        // 初始化 RecyclerView
        adapter = LogDeviceAdapter(devices) { device ->
            // 跳转到该设备的日志日期列表
            val intent = Intent(requireContext(), LogDateListActivity::class.java).apply {
                putExtra("device_id", device.deviceId)
                putExtra("device_name", device.deviceName)
            }
            startActivity(intent)
        }
        
        view.findViewById<RecyclerView>(R.id.rvLogDevices).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@LogFragment.adapter
        }
        
        loadOverview()
    }
    
    /**
     * Public so it can be called again to refresh; with no view yet it returns without doing
     * anything. Only the loading view stays visible while the request is pending.
     */
    fun loadOverview() {
        val view = view ?: return
        view.findViewById<View>(R.id.loadingView)?.visibility = View.VISIBLE
        view.findViewById<View>(R.id.emptyView)?.visibility = View.GONE
        view.findViewById<View>(R.id.rvLogDevices)?.visibility = View.GONE
        
        lifecycleScope.launch {
            try {
                val response = apiService.getLogOverview()
                
                // Clearing before the checks means a null response, a nonzero code or empty data
                // all end with an empty list and the empty view. If the call throws, this clear is
                // skipped, so the earlier devices stay and are shown again.
                devices.clear()
                if (response != null && response.code == 0 && response.data.isNotEmpty()) {
                    devices.addAll(response.data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            
            // 更新UI
            view.findViewById<View>(R.id.loadingView)?.visibility = View.GONE
            
            if (devices.isEmpty()) {
                view.findViewById<View>(R.id.emptyView)?.visibility = View.VISIBLE
                view.findViewById<View>(R.id.rvLogDevices)?.visibility = View.GONE
            } else {
                view.findViewById<View>(R.id.emptyView)?.visibility = View.GONE
                view.findViewById<View>(R.id.rvLogDevices)?.visibility = View.VISIBLE
            }
            
            // Runs after the list has been changed, so every row is rebound from the new contents.
            adapter?.notifyDataSetChanged()
        }
    }
    
    class LogDeviceAdapter(
        private val devices: List<LogDeviceOverview>,
        private val onClick: (LogDeviceOverview) -> Unit
    ) : RecyclerView.Adapter<LogDeviceAdapter.ViewHolder>() {
        
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvIcon: TextView = view.findViewById(R.id.tvDeviceIcon)
            val tvName: TextView = view.findViewById(R.id.tvDeviceName)
            val tvStatus: TextView = view.findViewById(R.id.tvStatus)
            val tvTodayCount: TextView = view.findViewById(R.id.tvTodayCount)
            val tvLastAction: TextView = view.findViewById(R.id.tvLastAction)
        }
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_log_device, parent, false)
            return ViewHolder(view)
        }
        
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val device = devices[position]
            
            // Any device type other than the listed ones gets the generic icon.
            holder.tvIcon.text = when (device.deviceType) {
                "phone" -> "📱"
                "pc", "computer" -> "💻"
                else -> "📟"
            }
            holder.tvName.text = device.deviceName
            
            // 状态显示
            when (device.status) {
                "online" -> {
                    holder.tvStatus.text = "在线"
                    holder.tvStatus.setTextColor(0xFF4ADE80.toInt())
                }
                "busy" -> {
                    holder.tvStatus.text = "工作中"
                    holder.tvStatus.setTextColor(0xFFFBBF24.toInt())
                }
                else -> {
                    holder.tvStatus.text = "离线"
                    holder.tvStatus.setTextColor(0xFF6B7280.toInt())
                }
            }
            
            // 今日操作次数
            holder.tvTodayCount.text = "今日 ${device.todayCount} 次操作"
            
            // 最近操作
            holder.tvLastAction.text = device.lastActionTime?.let { "最近操作 $it" } ?: "暂无操作"
            
            // The listener is set again on every bind, so a recycled holder reports the device now
            // at its position rather than an earlier one.
            holder.itemView.setOnClickListener {
                onClick(device)
            }
        }
        
        override fun getItemCount() = devices.size
    }
}
