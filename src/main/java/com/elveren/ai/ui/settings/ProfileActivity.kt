/*
 * Shows and edits the signed-in user's profile: nickname, masked phone, copyable user code and
 * avatar. onCreate fills the views from PreferencesManager first, then loadUserInfo asks the
 * server through ApiService and overwrites them with fresher values. Avatar changes go from a
 * gallery pick through onActivityResult to uploadAvatar. Nickname changes go from a dialog to
 * updateNickname. The fields userCode and userAvatar carry server values between these callbacks.
 */
package com.elveren.ai.ui.settings

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.elveren.ai.R
import com.elveren.ai.network.ApiService
import com.elveren.ai.util.PreferencesManager
import com.elveren.ai.util.ThemeHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 个人信息页
 */
class ProfileActivity : AppCompatActivity() {

    private lateinit var prefs: PreferencesManager
    private lateinit var apiService: ApiService
    /**
     * Stays empty until preferences or the server supply a code, and while it is empty the copy
     * button does nothing.
     */
    private var userCode = ""
    /**
     * Set only from the server response and used only to fetch the avatar image.
     */
    private var userAvatar = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        ThemeHelper.applyToActivity(this)
        apiService = ApiService(this)
        prefs = PreferencesManager.getInstance(this)

        findViewById<TextView>(R.id.btnBack).setOnClickListener { finish() }

        // 头像点击
        findViewById<android.widget.ImageView>(R.id.ivAvatar).setOnClickListener {
            pickAvatar()
        }

        // 从本地加载用户信息
        val nickname = prefs.getUserNickname()
        val phone = prefs.getUserPhone()
        val code = prefs.getUserCode()
        // Cached values are shown immediately so the page is not blank while loadUserInfo waits on
        // the network.
        if (!nickname.isNullOrEmpty()) findViewById<TextView>(R.id.tvNickname).text = nickname
        if (!phone.isNullOrEmpty()) findViewById<TextView>(R.id.tvPhone).text = maskPhone(phone)
        if (!code.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvUserCode).text = code
            userCode = code
        }

        // 修改昵称
        findViewById<android.widget.LinearLayout>(R.id.itemNickname).setOnClickListener {
            showEditNicknameDialog()
        }

        // 复制编号
        findViewById<TextView>(R.id.btnCopyCode).setOnClickListener {
            if (userCode.isNotEmpty()) {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("user_code", userCode))
                Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show()
            }
        }

        // 从服务器加载最新用户信息
        loadUserInfo()
    }

    /**
     * Runs on lifecycleScope, so the work is cancelled when the activity is destroyed. A null
     * result or a non-zero code leaves the locally loaded values untouched.
     */
    private fun loadUserInfo() {
        lifecycleScope.launch {
            try {
                val result = apiService.getMe()
                if (result?.code == 0 && result.data != null) {
                    val user = result.data
                    // Replaces the code read from preferences, and a null user_code from the
                    // server resets it to empty.
                    userCode = user.user_code ?: ""
                    userAvatar = user.avatar ?: ""
                    // Nickname is preferred, with name as the fallback. The chosen value is also
                    // cached so the next launch shows it before the network answers.
                    val displayName = user.nickname ?: user.name
                    if (!displayName.isNullOrEmpty()) {
                        findViewById<TextView>(R.id.tvNickname).text = displayName
                        prefs.saveUserNickname(displayName)
                    }
                    if (userCode.isNotEmpty()) findViewById<TextView>(R.id.tvUserCode).text = userCode
                    val phone = user.phone ?: ""
                    if (phone.isNotEmpty()) findViewById<TextView>(R.id.tvPhone).text = maskPhone(phone)
                    // 加载头像（网络请求不能在主线程执行）
                    if (userAvatar.isNotEmpty()) {
                        // Has its own catch, so a failed image download is ignored without
                        // affecting the text already updated above.
                        try {
                            // Download and decode run on the IO dispatcher with 5000 ms connect
                            // and read timeouts. BitmapFactory returns null for data it cannot
                            // decode.
                            val bitmap = withContext(Dispatchers.IO) {
                                val url = java.net.URL(userAvatar)
                                val conn = url.openConnection()
                                conn.connectTimeout = 5000
                                conn.readTimeout = 5000
                                conn.getInputStream().use { android.graphics.BitmapFactory.decodeStream(it) }
                            }
                            runOnUiThread {
                                findViewById<android.widget.ImageView>(R.id.ivAvatar).setImageBitmap(bitmap)
                            }
                        } catch (_: Exception) {}
                    }
                }
            } catch (e: Exception) {
                // Any failure in the request or while updating the views is only logged, and the
                // page keeps its cached values.
                android.util.Log.e("Profile", "loadUserInfo error", e)
            }
        }
    }

    /**
     * Hides digits 4 to 7 of numbers with at least 11 characters, so 13812345678 becomes
     * 138****5678. Shorter strings are returned unchanged.
     */
    private fun maskPhone(phone: String): String {
        return if (phone.length >= 11) {
            phone.substring(0, 3) + "****" + phone.substring(7)
        } else phone
    }

    // ===== 头像选择 =====

    private fun pickAvatar() {
        val intent = Intent(Intent.ACTION_PICK).apply {
            type = "image/*"
        }
        // Request code 1001 must match the check in onActivityResult, or the picked image is
        // ignored.
        @Suppress("DEPRECATION")
        startActivityForResult(intent, 1001)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, a different request code or a missing URI does nothing.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            val uri = data.data ?: return
            // The picked image is previewed before the upload finishes, and it stays on screen
            // even if the upload fails.
            findViewById<android.widget.ImageView>(R.id.ivAvatar).setImageURI(uri)
            uploadAvatar(uri)
        }
    }

    private fun uploadAvatar(uri: Uri) {
        lifecycleScope.launch {
            try {
                // Copies the picked content into a fixed cache file that each pick overwrites,
                // because the upload call takes a File and not a URI.
                val tempFile = java.io.File(cacheDir, "avatar_upload.jpg")
                contentResolver.openInputStream(uri)?.use { inputStream ->
                    tempFile.outputStream().use { out -> inputStream.copyTo(out) }
                }
                val result = apiService.uploadAvatar(tempFile)
                // Only code 0 counts as success. A null result, any other code or an exception all
                // show the same failure toast.
                if (result?.code == 0) {
                    Toast.makeText(this@ProfileActivity, "头像更新成功", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@ProfileActivity, "头像上传失败", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@ProfileActivity, "头像上传失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // ===== 昵称修改 =====

    private fun showEditNicknameDialog() {
        val input = EditText(this).apply {
            hint = "请输入新昵称"
            // Pre-filled with the cached nickname, or left empty if none is stored.
            setText(prefs.getUserNickname() ?: "")
        }
        AlertDialog.Builder(this)
            .setTitle("修改昵称")
            .setView(input)
            .setPositiveButton("确定") { _, _ ->
                val newName = input.text.toString().trim()
                // The input is trimmed, and a blank result closes the dialog without any request.
                if (newName.isNotEmpty()) {
                    updateNickname(newName)
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun updateNickname(nickname: String) {
        lifecycleScope.launch {
            // The label and the cache change only after the server returns code 0. Otherwise the
            // server's message is shown, or a generic failure text when it has none.
            val result = apiService.updateProfile(nickname)
            if (result?.code == 0) {
                Toast.makeText(this@ProfileActivity, "昵称修改成功", Toast.LENGTH_SHORT).show()
                findViewById<TextView>(R.id.tvNickname).text = nickname
                prefs.saveUserNickname(nickname)
            } else {
                Toast.makeText(this@ProfileActivity, result?.message ?: "修改失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
