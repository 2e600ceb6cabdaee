/*
 * Collects the old, new and confirmation passwords, checks them locally, then sends them to the
 * server in a coroutine tied to this activity's lifecycle. A result code of 0 ends the session:
 * the device socket is disconnected, stored login data is cleared through prefs.logout(),
 * LoginActivity is started and this screen finishes. Any other result shows the server's message
 * or a fallback toast.
 */
package com.elveren.ai.ui.settings

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elveren.ai.R
import com.elveren.ai.network.ApiService
import com.elveren.ai.network.DeviceWsManager
import com.elveren.ai.ui.login.LoginActivity
import com.elveren.ai.util.PreferencesManager
import com.elveren.ai.util.ThemeHelper
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.launch

class ChangePasswordActivity : AppCompatActivity() {

    private lateinit var prefs: PreferencesManager
    private lateinit var apiService: ApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        ThemeHelper.applyToActivity(this)
        apiService = ApiService(this)
        prefs = PreferencesManager.getInstance(this)

        findViewById<TextView>(R.id.btnBack).setOnClickListener { finish() }

        findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            // Trimming means surrounding spaces are never part of the password sent, and null
            // field text becomes an empty string.
            val oldPwd = findViewById<TextInputEditText>(R.id.etOldPassword).text?.toString()?.trim() ?: ""
            val newPwd = findViewById<TextInputEditText>(R.id.etNewPassword).text?.toString()?.trim() ?: ""
            val confirmPwd = findViewById<TextInputEditText>(R.id.etConfirmPassword).text?.toString()?.trim() ?: ""

            // Checks run in order and stop at the first failure, and length is counted after
            // trimming, so a new password of "  abc12 " counts as 5 characters and is rejected
            // before the confirmation is compared.
            if (oldPwd.isEmpty()) { Toast.makeText(this, "请输入旧密码", Toast.LENGTH_SHORT).show(); return@setOnClickListener }
            if (newPwd.length < 6) { Toast.makeText(this, "新密码至少6位", Toast.LENGTH_SHORT).show(); return@setOnClickListener }
            if (newPwd != confirmPwd) { Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show(); return@setOnClickListener }

            changePassword(oldPwd, newPwd)
        }
    }

    private fun changePassword(oldPwd: String, newPwd: String) {
        lifecycleScope.launch {
            try {
                val result = apiService.changePassword(oldPwd, newPwd)
                // A null result fails this test and falls to the else branch, which then shows
                // "修改失败".
                if (result?.code == 0) {
                    Toast.makeText(this@ChangePasswordActivity, "密码修改成功，请重新登录", Toast.LENGTH_LONG).show()
                    DeviceWsManager.disconnect()
                    prefs.logout()
                    startActivity(Intent(this@ChangePasswordActivity, LoginActivity::class.java))
                    finish()
                } else {
                    Toast.makeText(this@ChangePasswordActivity, result?.message ?: "修改失败", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Every exception from the request lands here, not only connection failures, and
                // all of them show the same message.
                Toast.makeText(this@ChangePasswordActivity, "网络错误", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
