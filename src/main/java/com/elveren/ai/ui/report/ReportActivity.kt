/*
 * Shows a report form where the user picks one of eight reasons from a two-column grid of cards
 * built at runtime, optionally adds a description and contact, then submits. onCreate binds the
 * layout and creates the API and preferences helpers before the setup methods run. Each setup
 * method only attaches listeners or prefills views. Tapping a card writes selectedReason, which
 * the submit handler reads. Submitting disables the button, calls apiService.submitReport in
 * lifecycleScope, restores the button, then shows a blocking success dialog or a toast.
 */
package com.elveren.ai.ui.report

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elveren.ai.R
import com.elveren.ai.databinding.ActivityReportBinding
import com.elveren.ai.network.ApiService
import com.elveren.ai.util.PreferencesManager
import kotlinx.coroutines.launch

class ReportActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReportBinding
    private lateinit var apiService: ApiService
    private lateinit var prefs: PreferencesManager
    /**
     * Stays null until a reason card is tapped; the submit handler refuses to send while it is
     * null.
     */
    private var selectedReason: String? = null

    // 举报原因列表
    private val reasons = listOf(
        ReasonItem("politics", "违法违规", "🚫"),
        ReasonItem("porn",     "色情低俗", "🔞"),
        ReasonItem("violence", "暴力恐怖", "🔪"),
        ReasonItem("ad",       "诈骗广告", "💰"),
        ReasonItem("insult",   "人身攻击", "🤬"),
        ReasonItem("medical",  "虚假医疗", "🏥"),
        ReasonItem("privacy",  "隐私侵权", "🔒"),
        ReasonItem("other",    "其他", "📝")
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        apiService = ApiService(this)
        // Must be assigned before setupContact runs, because that method reads the saved phone
        // from it.
        prefs = PreferencesManager.getInstance(this)
        setupToolbar()
        setupReasons()
        setupDescription()
        setupContact()
        setupSubmit()
    }

    private fun setupToolbar() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnHistory.setOnClickListener {
            // 跳转到我的举报记录
            startActivity(Intent(this, MyReportsActivity::class.java))
        }
    }

    private fun setupReasons() {
        val grid = binding.gridReasons
        // Clearing first keeps the grid's child indexes equal to positions in reasons, which
        // updateSelectionUI depends on.
        grid.removeAllViews()

        reasons.forEachIndexed { index, item ->
            val card = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.bg_reason_item)
                isClickable = true
                isFocusable = true
                setPadding(0, dp(16), 0, dp(16))

                val emojiTv = TextView(context).apply {
                    text = item.emoji
                    textSize = 24f
                    gravity = Gravity.CENTER
                }
                addView(emojiTv)

                val labelTv = TextView(context).apply {
                    text = item.label
                    setTextColor(0xFFFFFFFF.toInt())
                    textSize = 12f
                    gravity = Gravity.CENTER
                    setPadding(0, dp(8), 0, 0)
                }
                addView(labelTv)

                setOnClickListener {
                    // The API-facing key is stored, not the displayed label.
                    selectedReason = item.key
                    updateSelectionUI(grid, index)
                    binding.btnSubmit.isEnabled = true
                }
                tag = "reason_$index"
            }
            val params = GridLayout.LayoutParams().apply {
                width = 0
                height = GridLayout.LayoutParams.WRAP_CONTENT
                // Index 5 lands in column 1, row 2. Width 0 with weight 1f splits each row evenly
                // between the two columns, so the eight reasons fill four rows.
                columnSpec = GridLayout.spec(index % 2, 1f)
                rowSpec = GridLayout.spec(index / 2)
                setMargins(dp(6), dp(6), dp(6), dp(6))
            }
            grid.addView(card, params)
        }
    }

    /**
     * Child i is the card for reason i, so exactly one card is marked selected. The visual state
     * comes from the selected state of bg_reason_item.
     */
    private fun updateSelectionUI(grid: GridLayout, selectedIndex: Int) {
        for (i in 0 until grid.childCount) {
            grid.getChildAt(i).isSelected = (i == selectedIndex)
        }
    }

    private fun setupDescription() {
        binding.etDescription.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val count = s?.length ?: 0
                // Runs after every edit, e.g. 12 characters shows "12/500".
                binding.tvCharCount.text = "$count/500"
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun setupContact() {
        // 预填用户手机号
        val phone = prefs.getUserPhone()
        // A null or empty stored phone leaves the field untouched.
        if (!phone.isNullOrEmpty()) binding.etContact.setText(phone)
    }

    private fun setupSubmit() {
        binding.btnSubmit.setOnClickListener {
            // Without a reason it shows a toast and returns before the button is disabled, so the
            // form stays usable.
            val reason = selectedReason ?: run {
                Toast.makeText(this, "请选择举报原因", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val description = binding.etDescription.text?.toString()?.trim() ?: ""
            // 可选描述，不强制

            val contact = binding.etContact.text?.toString()?.trim() ?: ""

            // Disabling the button blocks repeat taps while the request is in flight.
            binding.btnSubmit.isEnabled = false
            binding.btnSubmit.text = "提交中..."

            lifecycleScope.launch {
                try {
                    val result = apiService.submitReport(reason, description, contact)
                    // The button is restored in every outcome. Only code 0 counts as success. A
                    // null result is reported as a network error, and any other code shows the
                    // server message or a generic failure text.
                    runOnUiThread {
                        binding.btnSubmit.isEnabled = true
                        binding.btnSubmit.text = "提交举报"
                        if (result?.code == 0) {
                            showSuccessDialog()
                        } else {
                            Toast.makeText(this@ReportActivity,
                                if (result == null) "网络错误，请稍后重试" else result.message ?: "提交失败",
                                Toast.LENGTH_LONG).show()
                        }
                    }
                } catch (e: Exception) {
                    // A thrown exception also re-enables the button and shows the exception
                    // message to the user.
                    runOnUiThread {
                        binding.btnSubmit.isEnabled = true
                        binding.btnSubmit.text = "提交举报"
                        Toast.makeText(this@ReportActivity, "提交失败：${e.message}", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Because the dialog is not cancelable, its button is the only way out, and that button closes
     * the screen.
     */
    fun showSuccessDialog() {
        AlertDialog.Builder(this)
            .setTitle("举报已提交")
            .setMessage("我们将在24小时内处理，处理结果可在举报记录中查看。")
            .setPositiveButton("知道了") { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    /**
     * Converts dp to pixels by truncating. For example, 16 at density 2.75 gives 44.
     */
    private fun dp(value: Int): Int =
        (value * resources.displayMetrics.density).toInt()

    /**
     * The key is sent to the API, while the label and emoji are only shown on the card.
     */
    private data class ReasonItem(val key: String, val label: String, val emoji: String)
}
