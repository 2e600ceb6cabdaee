/*
 * Runs the credits screen: it shows the balance and usage stats, and sells credit packages through
 * Alipay. A purchase moves through four steps in order: the package dialog, the pay-method sheet,
 * order creation on the backend, and the Alipay SDK call. After that, the backend is polled until
 * it confirms the order, and then the data is reloaded. The selected-package fields and the
 * isPaying flag are shared by these steps, and all of them are changed on the main thread. The
 * flag blocks a second purchase from starting while one is still running.
 */
package com.elveren.ai.ui.credits

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.elveren.ai.R
import com.elveren.ai.network.ApiService
import com.elveren.ai.ui.settings.ContentActivity
import com.elveren.ai.util.PreferencesManager
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlinx.coroutines.launch

class CreditsActivity : AppCompatActivity() {

    private lateinit var prefs: PreferencesManager
    lateinit var apiService: ApiService
    private lateinit var tvTotalCredits: TextView
    private lateinit var tvPurchaseCredits: TextView
    private lateinit var tvGiftCredits: TextView
    private lateinit var tvStatsMessages: TextView
    private lateinit var tvStatsConversations: TextView
    private lateinit var tvStatsConsumed: TextView
    private lateinit var rvCreditLogs: RecyclerView
    private lateinit var tvNoLogs: TextView

    /**
     * The selected package card, which is cleared and recoloured when a different card is tapped.
     * Each opening of the package dialog resets it.
     */
    private var selectedPkgView: View? = null
    private var selectedCredits = 0
    /**
     * A price of 0 means "nothing chosen", so the buy button in the dialog refuses to continue
     * while this is 0.
     */
    private var selectedPrice = 0
    private var selectedPkgId = 0  // 套餐ID，传给后端
    /**
     * Set when order creation starts. It stays true through the SDK call and the polling, and it
     * is cleared on every failure, cancel, timeout or success path.
     */
    private var isPaying = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credits)

        prefs = PreferencesManager.getInstance(this)
        apiService = ApiService(this)

        tvTotalCredits = findViewById(R.id.tvTotalCredits)
        tvPurchaseCredits = findViewById(R.id.tvPurchaseCredits)
        tvGiftCredits = findViewById(R.id.tvGiftCredits)
        tvStatsMessages = findViewById(R.id.tvStatsMessages)
        tvStatsConversations = findViewById(R.id.tvStatsConversations)
        tvStatsConsumed = findViewById(R.id.tvStatsConsumed)
        rvCreditLogs = findViewById(R.id.rvCreditLogs)
        tvNoLogs = findViewById(R.id.tvNoLogs)

        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<View>(R.id.tvConsumeDetail).setOnClickListener {
            startActivity(Intent(this, CreditLogsActivity::class.java))
        }
        findViewById<View>(R.id.btnBuyCredits).setOnClickListener { showPackageDialog() }
        findViewById<View>(R.id.tvCreditRules).setOnClickListener { openCreditRules() }

        loadData()
    }

    /**
     * Shows the cached balance at once. Two independent coroutines then refresh the balance and
     * the stats. A null result, a non-zero code or an exception leaves the views as they were,
     * with no message to the user.
     */
    private fun loadData() {
        tvTotalCredits.text = prefs.getCredits().toString()

        lifecycleScope.launch {
            try {
                val result = apiService.getMe()
                if (result != null && result.code == 0 && result.data != null) {
                    val credits = result.data.credits ?: 0
                    tvTotalCredits.text = credits.toString()
                    // A missing credits value is shown and cached as 0.
                    prefs.saveCredits(credits)
                }
            } catch (e: Exception) {}
        }

        lifecycleScope.launch {
            try {
                val result = apiService.getChatStats()
                if (result != null && result.code == 0 && result.data != null) {
                    tvStatsMessages.text = result.data.message_count.toString()
                    tvStatsConversations.text = result.data.conversation_count.toString()
                    tvStatsConsumed.text = result.data.consumed_credits.toString()
                    tvPurchaseCredits.text = result.data.purchase_credits.toString()
                    tvGiftCredits.text = result.data.gift_credits.toString()
                }
            } catch (e: Exception) {}
        }

    }

    /**
     * Only direct TextView children whose text starts with "¥" are recoloured. Other labels and
     * nested views keep their colour.
     */
    private fun resetPkgTextColor(pkgView: View?) {
        if (pkgView == null) return
        if (pkgView is android.view.ViewGroup) {
            for (i in 0 until pkgView.childCount) {
                val child = pkgView.getChildAt(i)
                if (child is TextView && child.text.toString().startsWith("¥")) {
                    child.setTextColor(getColor(R.color.primary_purple))
                }
            }
        }
    }

    private fun setPkgTextColor(pkgView: View, color: Int) {
        if (pkgView is android.view.ViewGroup) {
            for (i in 0 until pkgView.childCount) {
                val child = pkgView.getChildAt(i)
                if (child is TextView && child.text.toString().startsWith("¥")) {
                    child.setTextColor(color)
                }
            }
        }
    }

    /**
     * Each card in the grid carries a tag of the form "credits,price,id". For example, "100,10,3"
     * sets credits to 100, price to 10 and the package ID to 3. A field that fails to parse
     * becomes 0. A tag without exactly three parts still highlights the card, but the numbers from
     * the previous pick stay in place.
     */
    private fun showPackageDialog() {
        val dialog = Dialog(this, R.style.BottomSheetDialog)
        val view = layoutInflater.inflate(R.layout.dialog_credits_package, null)
        dialog.setContentView(view)

        val grid = view.findViewById<GridLayout>(R.id.gridPackages)
        // 每次打开都重新选择套餐
        selectedPkgView = null; selectedCredits = 0; selectedPrice = 0; selectedPkgId = 0
        // The listeners are attached to every direct child of the grid, so each child is treated
        // as a package card.
        for (i in 0 until grid.childCount) {
            val pkg = grid.getChildAt(i)
            pkg.setOnClickListener {
                selectedPkgView?.setBackgroundColor(Color.TRANSPARENT)
                resetPkgTextColor(selectedPkgView)
                selectedPkgView = pkg
                pkg.setBackgroundColor(getColor(R.color.primary_purple))
                setPkgTextColor(pkg, Color.WHITE)
                val tag = pkg.tag?.toString() ?: ""
                val parts = tag.split(",")
                if (parts.size == 3) {
                    selectedCredits = parts[0].toIntOrNull() ?: 0
                    selectedPrice = parts[1].toIntOrNull() ?: 0
                    selectedPkgId = parts[2].toIntOrNull() ?: 0
                }
            }
        }

        view.findViewById<View>(R.id.btnClosePackage).setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.btnBuyPackage).setOnClickListener {
            // This blocks both an unselected package and a package whose price parsed to 0.
            if (selectedPrice == 0) {
                Toast.makeText(this, "请先选择套餐", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dialog.dismiss()
            showPayMethodSheet()
        }

        // The layout and gravity are applied to the dialog's window so that the plain Dialog sits
        // full-width at the bottom, like a sheet.
        dialog.window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
    }

    private fun showPayMethodSheet() {
        val dialog = BottomSheetDialog(this, R.style.TransparentDialog)
        val view = layoutInflater.inflate(R.layout.dialog_pay_method, null)
        dialog.setContentView(view)

        view.findViewById<LinearLayout>(R.id.itemAlipay).setOnClickListener {
            dialog.dismiss()
            startAlipayPayment()
        }
        // WeChat only shows a toast and leaves the sheet open. Only Alipay continues to payment.
        view.findViewById<LinearLayout>(R.id.itemWechat).setOnClickListener {
            Toast.makeText(this, "微信支付即将开通", Toast.LENGTH_SHORT).show()
        }
        view.findViewById<TextView>(R.id.btnClose).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Sends the package ID chosen at this moment together with the type "credits". A second tap
     * while a payment is still running returns at once.
     */
    private fun startAlipayPayment() {
        if (isPaying) return
        isPaying = true
        Toast.makeText(this, "正在创建订单...", Toast.LENGTH_SHORT).show()

        lifecycleScope.launch {
            try {
                // 调用后端获取支付宝订单字符串（传套餐ID）
                val result = apiService.createAlipayOrder(selectedPkgId, "credits")
                // Both a non-zero code and a missing order string go to the error toast, which
                // shows the server message if there is one.
                if (result != null && result.code == 0 && result.order_string != null) {
                    val orderString = result.order_string
                    val orderNo = result.order_no
                    // 在后台线程调用支付宝SDK
                    Thread {
                        // payV2 blocks until the Alipay flow finishes, so it runs on a plain
                        // background thread. Its result map is then handed back to the UI thread.
                        val payTask = PayTask(this@CreditsActivity)
                        val payResult = payTask.payV2(orderString, true)
                        runOnUiThread {
                            handleAlipayResult(payResult, orderNo)
                        }
                    }.start()
                } else {
                    Toast.makeText(this@CreditsActivity, result?.message ?: "创建订单失败", Toast.LENGTH_SHORT).show()
                    isPaying = false
                }
            } catch (e: Exception) {
                Toast.makeText(this@CreditsActivity, "网络错误: ${e.message}", Toast.LENGTH_SHORT).show()
                isPaying = false
            }
        }
    }

    private fun handleAlipayResult(payResult: Map<String, String>, orderNo: String?) {
        // Only the "9000" branch counts as paid. "6001" is reported as a cancel, and any other or
        // missing status is reported as a failure. Both of these end the payment.
        when (payResult["resultStatus"]) {
            "9000" -> {
                // 支付宝返回成功，轮询后端确认
                if (orderNo != null) {
                    pollOrderStatus(orderNo)
                } else {
                    // With no order number there is nothing to poll, so the client-side success is
                    // accepted as it stands.
                    onPaySuccess()
                }
            }
            "6001" -> {
                Toast.makeText(this, "已取消支付", Toast.LENGTH_SHORT).show()
                isPaying = false
            }
            else -> {
                Toast.makeText(this, "支付失败，请重试", Toast.LENGTH_SHORT).show()
                isPaying = false
            }
        }
    }

    /**
     * The first query runs at once. Each failed or unpaid answer adds one to the counter and
     * schedules another query 2 seconds later. This gives at most 6 queries. After the sixth miss,
     * one more 2-second wait passes before the timeout message and the reset of isPaying.
     */
    private fun pollOrderStatus(orderNo: String) {
        // 最多轮询6次，每次间隔2秒
        val handler = Handler(Looper.getMainLooper())
        // A local variable captured by the nested poll function, so the count carries over between
        // the delayed calls.
        var retryCount = 0
        val maxRetry = 6

        fun poll() {
            if (retryCount >= maxRetry) {
                // 轮询超时，提示用户
                Toast.makeText(this, "支付处理中，请稍后查看积分", Toast.LENGTH_SHORT).show()
                isPaying = false
                return
            }
            // Each query runs in its own coroutine. Handler delays are not tied to the lifecycle,
            // but the lifecycle scope cancels these launches once the activity is destroyed.
            lifecycleScope.launch {
                try {
                    val result = apiService.queryOrderStatus(orderNo)
                    if (result != null && result.code == 0 && result.status == "paid") {
                        onPaySuccess()
                    } else {
                        // A reply with any status other than "paid", such as a pending order,
                        // counts the same as a failed request.
                        retryCount++
                        handler.postDelayed({ poll() }, 2000)
                    }
                } catch (e: Exception) {
                    retryCount++
                    handler.postDelayed({ poll() }, 2000)
                }
            }
        }
        poll()
    }

    /**
     * Clears the payment flag, and then reuses loadData to refresh the balance, the purchase and
     * gift totals, and the stats.
     */
    fun onPaySuccess() {
        isPaying = false
        Toast.makeText(this, "充值成功！", Toast.LENGTH_SHORT).show()
        // 重新加载积分数据
        loadData()
    }

    private fun openCreditRules() {
        val intent = Intent(this, ContentActivity::class.java)
        intent.putExtra(ContentActivity.EXTRA_KEY, "credits_rules")
        startActivity(intent)
    }

    /**
     * Binds log entries given as untyped maps. Missing or wrongly typed fields fall back to an
     * empty string or to 0 instead of failing.
     */
    inner class CreditLogAdapter(private val logs: List<Map<String, Any>>) :
        RecyclerView.Adapter<CreditLogAdapter.ViewHolder>() {

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val tvDesc: TextView = view.findViewById(R.id.tvLogDesc)
            val tvTime: TextView = view.findViewById(R.id.tvLogTime)
            val tvAmount: TextView = view.findViewById(R.id.tvLogAmount)
        }

        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_credit_log, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val log = logs[position]
            val description = log["description"] as? String ?: ""
            // Any Number type, including a Double from parsed JSON, is cut down to an Int.
            val amount = (log["amount"] as? Number)?.toInt() ?: 0
            val createdAt = log["created_at"] as? String ?: ""

            holder.tvDesc.text = description
            // Keeps at most the first 16 characters of the timestamp. A 19-character value loses
            // its last 3 characters, and a shorter string is shown whole.
            holder.tvTime.text = createdAt.substring(0, minOf(16, createdAt.length))

            // A negative amount already carries its minus sign and is shown in red. A zero or
            // positive amount gets a "+" prefix and is shown in green, so 0 appears as "+0".
            if (amount < 0) {
                holder.tvAmount.text = "$amount"
                holder.tvAmount.setTextColor(getColor(R.color.red_accent))
            } else {
                holder.tvAmount.text = "+$amount"
                holder.tvAmount.setTextColor(getColor(android.R.color.holo_green_light))
            }
        }

        override fun getItemCount(): Int = logs.size
    }
}
