/*
 * Signs the user in by password or SMS code, or registers a new account, on one screen whose
 * fields follow two flags, smsMode and registerMode. The tabs and the switch link flip the flags
 * and call updateMode to show the matching fields. sendCode requests an SMS code and starts a
 * 60-second countdown on the button. submit checks the inputs in a fixed order and then calls
 * register or login. A good reply is stored in PreferencesManager, DeviceWsManager.connect is
 * called, and MainActivity replaces the whole task.
 */
package com.elveren.ai.ui.login

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.elveren.ai.R
import com.elveren.ai.databinding.ActivityLoginBinding
import com.elveren.ai.model.LoginData
import com.elveren.ai.network.ApiResult
import com.elveren.ai.network.ApiService
import com.elveren.ai.network.DeviceWsManager
import com.elveren.ai.network.login
import com.elveren.ai.network.register
import com.elveren.ai.ui.main.MainActivity
import com.elveren.ai.ui.settings.ContentActivity
import com.elveren.ai.util.PreferencesManager
import kotlinx.coroutines.launch

/**
 * Login by password or SMS code, and registration (phone, SMS code, password).
 */
class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    private lateinit var apiService: ApiService
    private lateinit var prefs: PreferencesManager
    /**
     * smsMode picks the login method and is ignored while registerMode is on, since registration
     * always asks for both code and password.
     */
    private var smsMode = false
    private var registerMode = false
    /**
     * Kept so that onDestroy can cancel it.
     */
    private var countDown: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        apiService = ApiService(this)
        prefs = PreferencesManager.getInstance(this)

        binding.tabPwd.setOnClickListener { smsMode = false; updateMode() }
        binding.tabSms.setOnClickListener { smsMode = true; updateMode() }
        binding.tvSwitch.setOnClickListener { registerMode = !registerMode; updateMode() }
        binding.btnCode.setOnClickListener { sendCode() }
        binding.btnLogin.setOnClickListener { submit() }
        // 第三方登录未接入
        val unavailable = View.OnClickListener { Toast.makeText(this, "暂不支持第三方登录", Toast.LENGTH_SHORT).show() }
        binding.btnWechatLogin.setOnClickListener(unavailable)
        binding.btnQqLogin.setOnClickListener(unavailable)
        setUpAgreement()
        updateMode()
    }

    private fun setUpAgreement() {
        val text = "我已阅读并同意《用户协议》和《隐私政策》"
        val span = SpannableString(text)
        listOf("《用户协议》" to "user_agreement", "《隐私政策》" to "privacy_policy").forEach { (label, key) ->
            val start = text.indexOf(label)
            // Each label's range comes from indexOf in text, so a label must appear there exactly
            // as written.
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent(this@LoginActivity, ContentActivity::class.java)
                        .putExtra(ContentActivity.EXTRA_KEY, key))
                }
            }, start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvAgreement.text = span
        // Without LinkMovementMethod the ClickableSpans would receive no clicks.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Register shows code and password and hides the tabs, SMS login shows only the code, and
     * password login shows only the password.
     */
    private fun updateMode() {
        val useCode = registerMode || smsMode
        binding.tabBar.visibility = if (registerMode) View.GONE else View.VISIBLE
        binding.codeGroup.visibility = if (useCode) View.VISIBLE else View.GONE
        binding.pwdGroup.visibility = if (registerMode || !smsMode) View.VISIBLE else View.GONE
        binding.btnLogin.text = if (registerMode) "注册" else "登录"
        binding.tvSwitch.text = if (registerMode) "已有账号？去登录" else "没有账号？去注册"
        // Resource 0 clears the background of the tab that is not selected.
        binding.tabPwd.setBackgroundResource(if (smsMode) 0 else R.drawable.bg_tab_selected)
        binding.tabSms.setBackgroundResource(if (smsMode) R.drawable.bg_tab_selected else 0)
        binding.tabPwd.setTextColor(ContextCompat.getColor(this, if (smsMode) R.color.text_gray else R.color.text_white))
        binding.tabSms.setTextColor(ContextCompat.getColor(this, if (smsMode) R.color.text_white else R.color.text_gray))
        // Clears any old error so that it does not carry over into the new mode.
        showError(null)
    }

    private fun phone() = binding.etPhone.text.toString().trim()

    private fun sendCode() {
        val phone = phone()
        // Only the length is checked, so a 10-character entry stops here before any request is
        // made.
        if (phone.length != 11) return showError("请输入正确的手机号")
        // Disabled while the request runs so that repeated taps cannot send twice. On success it
        // stays disabled until the countdown finishes.
        binding.btnCode.isEnabled = false
        lifecycleScope.launch {
            val result = apiService.sendSmsCode(phone)
            // A null result (no reply) and a non-zero code both take the else branch.
            if (result?.code == 0) {
                Toast.makeText(this@LoginActivity, "验证码已发送", Toast.LENGTH_SHORT).show()
                startCountDown()
            } else {
                binding.btnCode.isEnabled = true
                showError(result?.message ?: "网络错误，请重试")
            }
        }
    }

    private fun startCountDown() {
        // Runs 60 s in 1 s ticks. left / 1000 truncates, so 59400 ms left shows "59s".
        countDown = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(left: Long) {
                binding.btnCode.text = "${left / 1000}s"
            }

            // Only here does the button come back after a successful send.
            override fun onFinish() {
                binding.btnCode.text = "获取验证码"
                binding.btnCode.isEnabled = true
            }
        }.start()
    }

    private fun submit() {
        val phone = phone()
        val password = binding.etPassword.text.toString()
        val code = binding.etCode.text.toString().trim()
        // The first failing check wins. Registering with no code and a 3-character password
        // reports the missing code, not the short password. The minimum length applies to
        // registration only.
        val error = when {
            phone.isEmpty() -> "请输入手机号"
            (registerMode || smsMode) && code.isEmpty() -> "请输入验证码"
            (registerMode || !smsMode) && password.isEmpty() -> "请输入密码"
            registerMode && password.length < 6 -> "密码至少6位"
            !(binding.cbAgreement as CheckBox).isChecked -> "请先阅读并同意用户协议和隐私政策"
            else -> null
        }
        if (error != null) return showError(error)
        showError(null)
        // Re-enabled once the call returns, whatever the result.
        binding.btnLogin.isEnabled = false
        lifecycleScope.launch {
            // The phone goes with either the code or the password; for login the unused one is
            // passed as null.
            val result = when {
                registerMode -> apiService.register(phone, password, code)
                smsMode -> apiService.login(phone, "sms", code, null)
                else -> apiService.login(phone, "pwd", null, password)
            }
            binding.btnLogin.isEnabled = true
            onResult(result)
        }
    }

    private fun onResult(result: ApiResult<LoginData>?) {
        val data = result?.data
        // Success needs code 0, data and a non-empty token. Otherwise the server's message is
        // shown, or a network message when there was no reply.
        if (result?.code != 0 || data == null || data.token.isEmpty()) {
            return showError(result?.message ?: "网络错误，请重试")
        }
        // Stored first, so the ApiClient interceptor attaches it to every later request.
        prefs.saveToken(data.token)
        // With no user object nothing else is saved. The VIP level, expiry and credits are written
        // only when present, and a null name is stored as "".
        data.user?.let { user ->
            prefs.saveUserInfo(user.id, user.name ?: "", user.nickname, user.phone, user.user_code)
            prefs.setIsVip(user.is_vip)
            user.vip_level?.let { prefs.saveVipLevel(it) }
            user.vip_expire?.let { prefs.saveVipExpire(it) }
            user.credits?.let { prefs.saveCredits(it) }
        }
        DeviceWsManager.connect(this)
        // NEW_TASK with CLEAR_TASK removes this screen and everything under it, so Back does not
        // return to login.
        startActivity(Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    private fun showError(message: String?) {
        binding.tvError.text = message ?: ""
        binding.tvError.visibility = if (message == null) View.GONE else View.VISIBLE
    }

    override fun onDestroy() {
        // Stops the timer so that onTick no longer updates the button after the activity is
        // destroyed.
        countDown?.cancel()
        super.onDestroy()
    }
}
