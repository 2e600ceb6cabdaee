/*
 * Sells VIP plans through an Alipay order that the server creates and then confirms. submit checks
 * the agreement box and the isPaying flag, then asks ApiService for an order. It runs PayTask on a
 * plain thread, because payV2 blocks, and hands the result back on the UI thread. A success status
 * starts poll, which queries the order until the server reports it paid. Only that paid reply sets
 * the VIP flag in preferences. Every other outcome ends in failed, which clears isPaying and hides
 * the loading dialog. restore instead reads the flag from the user record.
 */
package com.elveren.ai.ui.vip

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.elveren.ai.R
import com.elveren.ai.databinding.ActivityVipBinding
import com.elveren.ai.databinding.DialogPaymentLoadingBinding
import com.elveren.ai.databinding.DialogVipSuccessBinding
import com.elveren.ai.network.ApiService
import com.elveren.ai.ui.settings.ContentActivity
import com.elveren.ai.util.PreferencesManager
import kotlinx.coroutines.launch

/**
 * Membership: pick a plan, agree, pay with Alipay; membership counts only once the server confirms
 * the order as paid.
 */
class VipActivity : AppCompatActivity() {

    /**
     * id is what createAlipayOrder receives; price is display text only.
     */
    private class Plan(val id: Int, val name: String, val price: String, val credits: Int)

    /**
     * Its order matches the plan views and price and credit texts, which are matched to plans by
     * index.
     */
    private val plans = listOf(Plan(11, "周卡", "¥12", 100), Plan(12, "月卡", "¥30", 500), Plan(13, "年卡", "¥198", 8000))

    private lateinit var binding: ActivityVipBinding
    private lateinit var prefs: PreferencesManager
    private lateinit var apiService: ApiService
    /**
     * The monthly plan starts selected.
     */
    private var selected = plans[1]
    /**
     * Set by submit and cleared only by failed or a paid poll, so taps during an order or a poll
     * do nothing.
     */
    private var isPaying = false
    private var loading: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = PreferencesManager.getInstance(this)
        apiService = ApiService(this)

        val views = listOf(binding.planWeekly, binding.planMonthly, binding.planYearly)
        listOf(binding.tvWeeklyPrice, binding.tvMonthlyPrice, binding.tvYearlyPrice).forEachIndexed { i, tv -> tv.text = plans[i].price }
        listOf(binding.tvWeeklyCredits, binding.tvMonthlyCredits, binding.tvYearlyCredits).forEachIndexed { i, tv ->
            tv.text = "赠送 ${plans[i].credits} 积分"
        }
        views.forEachIndexed { i, view -> view.setOnClickListener { select(plans[i]) } }
        // Paints the preselected plan, so the screen opens with one highlighted card and the
        // detail text filled in.
        select(selected)

        binding.btnBack.setOnClickListener { finish() }
        mapOf(binding.tvMemberAgreement to "member_agreement", binding.tvAgreement to "user_agreement",
            binding.tvPrivacy to "privacy_policy", binding.tvRules to "member_rules").forEach { (view, key) ->
            view.setOnClickListener {
                startActivity(Intent(this, ContentActivity::class.java).putExtra(ContentActivity.EXTRA_KEY, key))
            }
        }
        binding.tvRestore.setOnClickListener { restore() }
        binding.btnSubmit.setOnClickListener { submit() }
    }

    private fun select(plan: Plan) {
        selected = plan
        // Plans are compared by reference; Plan has no equals, so only the instances in plans
        // match.
        listOf(binding.planWeekly, binding.planMonthly, binding.planYearly).forEachIndexed { i, view ->
            view.setBackgroundResource(if (plans[i] == plan) R.drawable.plan_selected else R.drawable.plan_unselected)
        }
        binding.tvPlanDetail.text = "${plan.name} ${plan.price}，开通即赠 ${plan.credits} 积分，可学习全部技能"
    }

    private fun submit() {
        if (!binding.cbAgree.isChecked) {
            Toast.makeText(this, "请先阅读并同意会员服务协议", Toast.LENGTH_SHORT).show()
            return
        }
        // Checked after the agreement test, so an unchecked box always shows its toast, even
        // during a payment.
        if (isPaying) return
        isPaying = true
        showLoading("正在创建订单…")
        lifecycleScope.launch {
            val order = apiService.createAlipayOrder(selected.id, "vip")
            val orderString = order?.order_string
            // A null reply, a non-zero code or a missing order string all fail here, with the
            // server's message when it sent one.
            if (order?.code != 0 || orderString == null) {
                failed(order?.message ?: "创建订单失败")
                return@launch
            }
            val orderNo = order.order_no
            // payV2 blocks while the payment UI runs, so it gets its own thread; runOnUiThread
            // brings the result back.
            Thread {
                val result = PayTask(this@VipActivity).payV2(orderString, true)
                runOnUiThread { onPayResult(result, orderNo) }
            }.start()
        }
    }

    private fun onPayResult(result: Map<String, String>, orderNo: String?) {
        // Only the 9000 branch leads on, and only to server confirmation; the client's status
        // alone never grants VIP. A 6001 result is reported as cancelled.
        when (result["resultStatus"]) {
            "9000" -> if (orderNo != null) poll(orderNo, 0) else failed("支付结果未确认，请稍后恢复购买")
            "6001" -> failed("已取消支付")
            else -> failed("支付失败，请重试")
        }
    }

    /** The server confirms the payment: up to 6 queries, 2 s apart. */
    private fun poll(orderNo: String, attempt: Int) {
        // Attempts 0 to 5 make six queries with about 10 s of waiting between the first and last.
        // After that isPaying is cleared and the user is pointed to restore.
        if (attempt >= 6) {
            failed("支付处理中，请稍后恢复购买")
            return
        }
        showLoading("正在确认支付…")
        lifecycleScope.launch {
            val status = apiService.queryOrderStatus(orderNo)
            // A failed query and an unpaid status are retried in the same way.
            if (status?.code == 0 && status.status == "paid") {
                // vip_level and vip_expire are stored only when the reply's data holds them as
                // strings.
                prefs.setIsVip(true)
                (status.data?.get("vip_level") as? String)?.let { prefs.saveVipLevel(it) }
                (status.data?.get("vip_expire") as? String)?.let { prefs.saveVipExpire(it) }
                isPaying = false
                hideLoading()
                showSuccess()
            } else {
                // Posted on the main looper to run 2000 ms later; attempt 2 is the third query.
                Handler(Looper.getMainLooper()).postDelayed({ poll(orderNo, attempt + 1) }, 2000)
            }
        }
    }

    private fun restore() {
        lifecycleScope.launch {
            // Only a code-0 reply with data counts; anything else shows the not-found toast.
            val user = apiService.getMe()?.takeIf { it.code == 0 }?.data
            if (user?.is_vip == true) {
                prefs.setIsVip(true)
                user.vip_level?.let { prefs.saveVipLevel(it) }
                user.vip_expire?.let { prefs.saveVipExpire(it) }
                Toast.makeText(this@VipActivity, "已恢复会员", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this@VipActivity, "未找到会员记录", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun failed(message: String) {
        isPaying = false
        hideLoading()
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun showLoading(text: String) {
        // One Dialog is created on first use and reused; each call puts in a fresh content view
        // with the new text.
        val dialog = loading ?: Dialog(this, R.style.TransparentDialog).also { loading = it }
        val view = DialogPaymentLoadingBinding.inflate(layoutInflater)
        view.tvLoadingText.text = text
        dialog.setContentView(view.root)
        // Not cancellable, so back cannot hide it while isPaying stays set.
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun hideLoading() {
        loading?.dismiss()
    }

    private fun showSuccess() {
        val dialog = Dialog(this, R.style.TransparentDialog)
        val view = DialogVipSuccessBinding.inflate(layoutInflater)
        dialog.setContentView(view.root)
        view.btnStartNow.setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    /**
     * Dismisses the loading dialog so its window does not outlive the activity.
     */
    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }
}
