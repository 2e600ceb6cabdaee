/*
 * Shows the user's bound devices as a list with online, busy and offline counts, and offers
 * dialogs to add a phone by QR code, add a computer by short code, rename, re-describe or unbind a
 * device. Device data comes from ApiService.getDeviceList, is kept in companion-level cache fields
 * that outlive the fragment, and is copied into the mutable `devices` list that DeviceAdapter
 * reads directly, followed by notifyDataSetChanged. Live status pushes come through a callback
 * installed on DeviceWsManager in onViewCreated and removed in onDestroyView; each push patches
 * one entry and recounts. Cached data is drawn first when present, then refreshed silently, and
 * onResume refreshes again. Edits and unbinds run ApiService calls on lifecycleScope and reload
 * the list when they succeed.
 */
package com.elveren.ai.ui.employee

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elveren.ai.R
import com.elveren.ai.network.ApiService
import com.elveren.ai.network.DeviceItem
import com.elveren.ai.network.DeviceStats
import com.elveren.ai.network.DeviceWsManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DeviceFragment : Fragment() {

    private lateinit var apiService: ApiService
    /**
     * The adapter is built with this same list instance, so it must be changed in place (clear,
     * addAll, index set) and never reassigned; a new list would leave the adapter showing the old
     * one.
     */
    private val devices = mutableListOf<DeviceItem>()
    private var adapter: DeviceAdapter? = null

    companion object {
        /**
         * These fields live on the companion, so they survive fragment recreation within the
         * process. They are written by every successful load and by status pushes, and cleared
         * after an unbind. The cached path in onViewCreated needs both to be non-null.
         */
        var cachedDevices: List<DeviceItem>? = null
        var cachedStats: DeviceStats? = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_device, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // apiService is lateinit and only set here, so any ApiService call made before
        // onViewCreated would throw.
        apiService = ApiService(requireContext())

        // The first lambda handles the item's "more" button and opens the options menu. The second
        // handles a tap on the device name and goes straight to the rename dialog.
        adapter = DeviceAdapter(devices, { device ->
            showDeviceOptions(device)
        }, { device ->
            showEditNameDialog(device)
        })

        val rv = view.findViewById<RecyclerView>(R.id.rvDevices)
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = adapter

        view.findViewById<android.widget.LinearLayout>(R.id.btnAddPhone).setOnClickListener {
            showBindCodeDialog()
        }

        // 添加电脑按钮（短码绑定）
        view.findViewById<android.widget.LinearLayout>(R.id.btnAddDesktop).setOnClickListener {
            showDesktopBindCodeDialog()
        }

        // The handler touches the list and views, so it is posted to the UI thread. If the
        // fragment has no activity, activity?. is null and the update is dropped.
        DeviceWsManager.onDeviceStatusChanged = { deviceId, status ->
            activity?.runOnUiThread {
                updateDeviceStatus(deviceId, status)
            }
        }

        // With a cache, the stored data is drawn at once and a silent refresh replaces it. Because
        // onResume also calls loadDevicesSilent, the first display with a cache issues two silent
        // requests. Without a cache, the list loads with the loading indicator.
        if (cachedDevices != null && cachedStats != null) {
            applyData(cachedStats!!, cachedDevices!!, showLoading = false)
            loadDevicesSilent()
        } else {
            loadDevices()
        }
    }

    override fun onResume() {
        super.onResume()
        loadDevicesSilent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Set again when the view is created anew.
        DeviceWsManager.onDeviceStatusChanged = null
    }

    /**
     * Only the first entry whose deviceId matches is replaced; unknown ids change nothing. The
     * three counts include only the exact strings "online", "busy" and "offline". Example:
     * statuses online, busy, offline, with a push turning the third to "online", give 2, 1, 0.
     * cachedStats takes devices.size as its total.
     */
    private fun updateDeviceStatus(deviceId: String, status: String) {
        val v = view ?: return
        for (i in devices.indices) {
            if (devices[i].deviceId == deviceId) {
                // DeviceItem is replaced through copy() rather than mutated, so the cachedDevices
                // snapshot taken below is separate from later list changes.
                devices[i] = devices[i].copy(status = status)
                adapter?.notifyDataSetChanged()

                val onlineCount = devices.count { it.status == "online" }
                val busyCount = devices.count { it.status == "busy" }
                val offlineCount = devices.count { it.status == "offline" }
                v.findViewById<TextView>(R.id.tvOnlineCount)?.text = onlineCount.toString()
                v.findViewById<TextView>(R.id.tvBusyCount)?.text = busyCount.toString()
                v.findViewById<TextView>(R.id.tvOfflineCount)?.text = offlineCount.toString()
                cachedDevices = devices.toList()
                cachedStats = DeviceStats(onlineCount, busyCount, offlineCount, devices.size)
                break
            }
        }
    }

    /**
     * Fills the four counters, replaces the contents of `devices`, then shows the empty view or
     * the RecyclerView depending on whether the new list is empty. It returns early without a
     * view, so a response that arrives after the view is gone changes nothing.
     */
    private fun applyData(stats: DeviceStats, deviceList: List<DeviceItem>, showLoading: Boolean = false) {
        val v = view ?: return
        if (showLoading) {
            v.findViewById<View>(R.id.loadingView)?.visibility = View.VISIBLE
        }
        v.findViewById<TextView>(R.id.tvOnlineCount)?.text = stats.online.toString()
        v.findViewById<TextView>(R.id.tvBusyCount)?.text = stats.busy.toString()
        v.findViewById<TextView>(R.id.tvOfflineCount)?.text = stats.offline.toString()
        v.findViewById<TextView>(R.id.tvTotalCount)?.text = stats.total.toString()
        v.findViewById<View>(R.id.statsBar)?.visibility = View.VISIBLE

        devices.clear()
        devices.addAll(deviceList)
        adapter?.notifyDataSetChanged()

        v.findViewById<View>(R.id.loadingView)?.visibility = View.GONE
        v.findViewById<View>(R.id.emptyView)?.visibility = if (devices.isEmpty()) View.VISIBLE else View.GONE
        v.findViewById<RecyclerView>(R.id.rvDevices)?.visibility = if (devices.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Used for background refreshes. No loading indicator is shown; exceptions and non-zero codes
     * are swallowed, and the list already on screen stays as it is.
     */
    private fun loadDevicesSilent() {
        lifecycleScope.launch {
            try {
                val response = apiService.getDeviceList()
                if (response?.code == 0 && response.data != null) {
                    val data = response.data
                    cachedStats = data.stats
                    cachedDevices = data.devices
                    applyData(data.stats, data.devices, showLoading = false)
                }
            } catch (_: Exception) {}
        }
    }

    /**
     * Shows the loading view and hides both content views, then fetches. Unlike loadDevicesSilent,
     * a rejected response ends with an empty list, because `devices` is cleared before the
     * response code is checked.
     */
    fun loadDevices() {
        val v = view ?: return
        v.findViewById<View>(R.id.loadingView)?.visibility = View.VISIBLE
        v.findViewById<View>(R.id.emptyView)?.visibility = View.GONE
        v.findViewById<RecyclerView>(R.id.rvDevices)?.visibility = View.GONE

        lifecycleScope.launch {
            try {
                val response = apiService.getDeviceList()
                // If getDeviceList throws, this line never runs and the previous entries stay. If
                // it returns a null, failing or data-less response, the list ends up empty.
                devices.clear()
                if (response?.code == 0 && response.data != null) {
                    val data = response.data
                    cachedStats = data.stats
                    cachedDevices = data.devices
                    applyData(data.stats, data.devices, showLoading = false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // On success applyData has already set these views. On failure this block is what
            // hides the loading indicator and shows the empty view.
            v.findViewById<View>(R.id.loadingView)?.visibility = View.GONE
            if (devices.isEmpty()) {
                v.findViewById<View>(R.id.emptyView)?.visibility = View.VISIBLE
                v.findViewById<RecyclerView>(R.id.rvDevices)?.visibility = View.GONE
            } else {
                v.findViewById<View>(R.id.emptyView)?.visibility = View.GONE
                v.findViewById<RecyclerView>(R.id.rvDevices)?.visibility = View.VISIBLE
            }
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 手机扫码绑定二维码
     */
    private fun showBindCodeDialog() {
        // The server's qrData object is serialized to JSON with Gson, and that text is encoded
        // into a 600×600 QR bitmap shown in a plain dialog. Each failure stage shows its own toast
        // instead of a dialog.
        lifecycleScope.launch {
            try {
                val response = apiService.prepareBind()
                if (response?.code == 0 && response.data != null) {
                    val data = response.data
                    val qrData = data.qrData
                    if (qrData != null) {
                        val qrContent = com.google.gson.Gson().toJson(qrData)
                        val qrBitmap = generateQRCode(qrContent, 600)

                        if (qrBitmap != null) {
                            val qrImageView = android.widget.ImageView(requireContext())
                            qrImageView.setImageBitmap(qrBitmap)
                            qrImageView.scaleType = android.widget.ImageView.ScaleType.CENTER_INSIDE
                            qrImageView.setPadding(32, 32, 32, 16)

                            // expiresIn is treated as seconds, and integer division rounds down:
                            // 300 gives 5 and 90 gives 1. Anything under 60 shows 0 minutes.
                            val expiresMinutes = data.expiresIn / 60
                            val infoText = TextView(requireContext()).apply {
                                text = "请用员工App扫描二维码完成绑定\n有效期 $expiresMinutes 分钟"
                                setTextColor(0xFF9CA3AF.toInt())
                                textSize = 13f
                                setPadding(32, 0, 32, 16)
                            }

                            val container = android.widget.LinearLayout(requireContext()).apply {
                                orientation = android.widget.LinearLayout.VERTICAL
                                gravity = android.view.Gravity.CENTER
                                addView(qrImageView)
                                addView(infoText)
                            }

                            AlertDialog.Builder(requireContext())
                                .setTitle("添加新设备")
                                .setView(container)
                                .setPositiveButton("关闭", null)
                                .show()
                        } else {
                            Toast.makeText(context, "二维码生成失败", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(context, "获取二维码数据失败", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(context, "生成失败：${response?.message ?: "未知错误"}", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(context, "获取绑定信息失败: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 桌面端短码绑定 —— 拿短码，大字号显示 + 倒计时
     */
    private fun showDesktopBindCodeDialog() {
        lifecycleScope.launch {
            try {
                val response = apiService.prepareBindDesktop()
                if (response?.code == 0 && response.data != null) {
                    val data = response.data
                    val shortCode = data.shortCode
                    // 拆成 3+3 显示，更易读
                    val displayCode = if (shortCode.length == 6) "${shortCode.substring(0, 3)} ${shortCode.substring(3)}" else shortCode

                    val codeText = TextView(requireContext()).apply {
                        text = displayCode
                        textSize = 42f
                        setTextColor(0xFF60A5FA.toInt())
                        gravity = android.view.Gravity.CENTER
                        typeface = android.graphics.Typeface.MONOSPACE
                        setPadding(32, 48, 32, 12)
                        letterSpacing = 0.15f
                        setOnClickListener {
                            val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
                                    as ClipboardManager
                            cm.setPrimaryClip(ClipData.newPlainText("绑定码", shortCode))
                            Toast.makeText(context, "已复制 $shortCode 到剪贴板", Toast.LENGTH_SHORT).show()
                        }
                    }
                    val tipText = TextView(requireContext()).apply {
                        text = "点击数字复制 · 请在电脑客户端输入此 6 位数字"
                        setTextColor(0xFF9CA3AF.toInt())
                        textSize = 12f
                        gravity = android.view.Gravity.CENTER
                        setPadding(32, 0, 32, 12)
                    }
                    val countDownText = TextView(requireContext()).apply {
                        text = "剩余 ${data.expiresIn} 秒"
                        setTextColor(0xFFFBBF24.toInt())
                        textSize = 13f
                        gravity = android.view.Gravity.CENTER
                        setPadding(32, 0, 32, 24)
                    }

                    val container = android.widget.LinearLayout(requireContext()).apply {
                        orientation = android.widget.LinearLayout.VERTICAL
                        gravity = android.view.Gravity.CENTER
                        addView(codeText)
                        addView(tipText)
                        addView(countDownText)
                    }

                    // Both buttons are given null listeners here and replaced after show().
                    // Listeners set straight on the buttons take over from the dialog's default
                    // handling, so dismissal only happens where these handlers call dismiss().
                    val dialog = AlertDialog.Builder(requireContext())
                        .setTitle("绑定电脑")
                        .setView(container)
                        .setPositiveButton("关闭", null)
                        .setNeutralButton("刷新", null)
                        .setCancelable(true)
                        .create()

                    // 倒计时协程：跟对话框生命周期绑定
                    var countdownJob: Job? = null
                    // Runs on every kind of dismissal: the close button, refresh, back, or a tap
                    // outside, since the dialog is cancelable. It stops the countdown and asks the
                    // server to drop the code, ignoring any error.
                    dialog.setOnDismissListener {
                        countdownJob?.cancel()
                        // 对话框关闭时尝试 cancel 后端短码（尽力而为）
                        lifecycleScope.launch {
                            try {
                                apiService.cancelBindDesktop(shortCode)
                            } catch (_: Exception) {}
                        }
                    }

                    // getButton returns the button views only after show() has created them, so
                    // the listener setup below has to come after this call.
                    dialog.show()

                    // 关闭按钮
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        dialog.dismiss()
                    }
                    // 刷新按钮 —— 取消旧短码 + 重新拿
                    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener {
                        countdownJob?.cancel()
                        lifecycleScope.launch {
                            try { apiService.cancelBindDesktop(shortCode) } catch (_: Exception) {}
                        }
                        dialog.dismiss()
                        showDesktopBindCodeDialog()
                    }

                    // 倒计时
                    countdownJob = lifecycleScope.launch {
                        var remain = data.expiresIn
                        while (remain > 0 && dialog.isShowing) {
                            countDownText.text = "剩余 ${remain} 秒"
                            kotlinx.coroutines.delay(1000)
                            remain--
                        }
                        // Checks isShowing again so a dialog already closed by the time the loop
                        // ends is not restyled.
                        if (dialog.isShowing) {
                            countDownText.text = "已过期"
                            countDownText.setTextColor(0xFFEF4444.toInt())
                            codeText.setTextColor(0xFF6B7280.toInt())
                        }
                    }
                } else {
                    Toast.makeText(context, "生成失败：${response?.message ?: "未知错误"}", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(context, "获取绑定码失败: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * ZXing encodes the text into a size×size matrix, and each cell is copied into an RGB_565
     * bitmap one pixel at a time. That is 360,000 setPixel calls for size 600, run on the calling
     * coroutine's thread. Any exception, such as content too long to encode, returns null.
     */
    private fun generateQRCode(content: String, size: Int): android.graphics.Bitmap? {
        return try {
            val bitMatrix = com.google.zxing.MultiFormatWriter().encode(
                content, com.google.zxing.BarcodeFormat.QR_CODE, size, size
            )
            val bitmap = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.RGB_565)
            for (x in 0 until size) {
                for (y in 0 until size) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
                }
            }
            bitmap
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Trimmed blank input is ignored, so a name cannot be cleared. The description argument is
     * passed as null.
     */
    private fun showEditNameDialog(device: DeviceItem) {
        val input = android.widget.EditText(requireContext())
        input.setText(device.deviceName)
        input.setTextColor(0xFFFFFFFF.toInt())
        input.setHintTextColor(0xFF6B7280.toInt())
        AlertDialog.Builder(requireContext())
            .setTitle("修改设备名称")
            .setView(input)
            .setPositiveButton("保存") { _, _ ->
                val newName = input.text.toString().trim()
                if (newName.isNotEmpty()) {
                    updateDevice(device.deviceId, newName, null)
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Unlike the name, an empty trimmed description is still sent, so this dialog can clear it.
     * The name argument is passed as null.
     */
    private fun showEditDescDialog(device: DeviceItem) {
        val input = android.widget.EditText(requireContext())
        input.setText(device.description)
        input.hint = "输入设备简介"
        input.setTextColor(0xFFFFFFFF.toInt())
        input.setHintTextColor(0xFF6B7280.toInt())
        AlertDialog.Builder(requireContext())
            .setTitle("修改设备简介")
            .setView(input)
            .setPositiveButton("保存") { _, _ ->
                val desc = input.text.toString().trim()
                updateDevice(device.deviceId, null, desc)
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * On code 0 the list is refreshed without a loading indicator. Otherwise the server message is
     * shown, or a fixed fallback when the response is null or an exception is thrown.
     */
    private fun updateDevice(deviceId: String, name: String?, description: String?) {
        lifecycleScope.launch {
            try {
                val response = apiService.updateDevice(deviceId, name, description)
                if (response?.code == 0) {
                    Toast.makeText(context, "已更新", Toast.LENGTH_SHORT).show()
                    loadDevicesSilent()
                } else {
                    Toast.makeText(context, response?.message ?: "更新失败", Toast.LENGTH_SHORT).show()
                }
            } catch (_: Exception) {
                Toast.makeText(context, "更新失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * `which` is the index into options, so the when branches must keep the same order as the
     * array.
     */
    private fun showDeviceOptions(device: DeviceItem) {
        val options = arrayOf("修改名称", "修改简介", "解绑设备")
        AlertDialog.Builder(requireContext())
            .setTitle(device.deviceName)
            .setItems(options) { _, which ->
                when (which) {
                    0 -> showEditNameDialog(device)
                    1 -> showEditDescDialog(device)
                    2 -> confirmUnbind(device)
                }
            }
            .show()
    }

    /**
     * Both caches are cleared before reloading, so a view recreated before the reload finishes
     * cannot redraw the unbound device from cache. loadDevices refills the caches once it
     * succeeds.
     */
    private fun confirmUnbind(device: DeviceItem) {
        AlertDialog.Builder(requireContext())
            .setTitle("解绑设备")
            .setMessage("确定要解绑 ${device.deviceName} 吗？")
            .setPositiveButton("解绑") { _, _ ->
                lifecycleScope.launch {
                    try {
                        val response = apiService.unbindDevice(device.deviceId)
                        if (response?.code == 0) {
                            Toast.makeText(context, "已解绑", Toast.LENGTH_SHORT).show()
                            cachedDevices = null
                            cachedStats = null
                            loadDevices()
                        } else {
                            Toast.makeText(context, response?.message ?: "解绑失败", Toast.LENGTH_SHORT).show()
                        }
                    } catch (_: Exception) {
                        Toast.makeText(context, "解绑失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Holds the fragment's own list rather than a copy. It never changes the list itself, and
     * relies on the fragment to call notifyDataSetChanged after each change.
     */
    class DeviceAdapter(
        private val devices: List<DeviceItem>,
        private val onMoreClick: (DeviceItem) -> Unit,
        private val onNameClick: (DeviceItem) -> Unit
    ) : RecyclerView.Adapter<DeviceAdapter.ViewHolder>() {

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvDeviceIcon: TextView = view.findViewById(R.id.tvDeviceIcon)
            val tvName: TextView = view.findViewById(R.id.tvDeviceName)
            val tvStatus: TextView = view.findViewById(R.id.tvStatus)
            val tvDescription: TextView = view.findViewById(R.id.tvDescription)
            val tvDeviceId: TextView = view.findViewById(R.id.tvDeviceId)
            val tvBoundAt: TextView = view.findViewById(R.id.tvBoundAt)
            val btnMore: TextView = view.findViewById(R.id.btnMore)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val device = devices[position]

            // "computer" and "pc" share the computer icon; any other type, including an empty one,
            // gets the generic icon.
            holder.tvDeviceIcon.text = when (device.deviceType) {
                "computer", "pc" -> "💻"
                "phone" -> "📱"
                else -> "📟"
            }

            holder.tvName.text = device.deviceName
            // take(8) keeps at most eight characters, and the ellipsis is appended even when the
            // id is shorter.
            holder.tvDeviceId.text = "ID: ${device.deviceId.take(8)}..."
            // Keeps only the first ten characters of boundAt; shorter strings pass through
            // unchanged.
            holder.tvBoundAt.text = device.boundAt.take(10)

            // 简介：有内容就显示
            if (device.description.isNotEmpty()) {
                holder.tvDescription.text = device.description
                holder.tvDescription.visibility = View.VISIBLE
            } else {
                holder.tvDescription.visibility = View.GONE
            }

            // Any status other than "online" or "busy", including unknown values, is shown as
            // offline here, although updateDeviceStatus counts only the exact "offline" string
            // toward the offline total.
            when (device.status) {
                "online" -> {
                    holder.tvStatus.text = "在线"
                    holder.tvStatus.setTextColor(0xFF4ADE80.toInt())
                    holder.tvStatus.setBackgroundResource(R.drawable.bg_status_online)
                }
                "busy" -> {
                    holder.tvStatus.text = "工作中"
                    holder.tvStatus.setTextColor(0xFFFBBF24.toInt())
                    holder.tvStatus.setBackgroundResource(R.drawable.bg_status_busy)
                }
                else -> {
                    holder.tvStatus.text = "离线"
                    holder.tvStatus.setTextColor(0xFF6B7280.toInt())
                    holder.tvStatus.setBackgroundResource(R.drawable.bg_status_offline)
                }
            }

            // Listeners are set again on every bind, so a recycled holder always acts on the
            // device it currently shows.
            holder.btnMore.setOnClickListener { onMoreClick(device) }
            holder.tvName.setOnClickListener { onNameClick(device) }
        }

        override fun getItemCount() = devices.size
    }
}
