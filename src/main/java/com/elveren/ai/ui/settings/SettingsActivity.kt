/*
 * Builds the settings screen from PreferencesManager and sends each row to its own screen. A theme
 * swatch writes its theme name to preferences and repaints at once through ThemeHelper.
 * showSelectedTheme then frames the swatch whose name equals the stored one. themes() is the
 * single map both steps use, so a new theme goes there. Profile fields are read in onResume, and
 * logout follows the same steps as on the account tab.
 */
package com.elveren.ai.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.elveren.ai.BuildConfig
import com.elveren.ai.R
import com.elveren.ai.databinding.ActivitySettingsBinding
import com.elveren.ai.network.DeviceWsManager
import com.elveren.ai.ui.login.LoginActivity
import com.elveren.ai.util.PreferencesManager
import com.elveren.ai.util.ThemeHelper

/**
 * Profile and password, theme, notifications, the legal pages, version and logout.
 */
class SettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySettingsBinding
    private lateinit var prefs: PreferencesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Paints the content view with the stored theme when the screen opens. The swatch clicks
        // repeat this after each change.
        ThemeHelper.applyToActivity(this)
        prefs = PreferencesManager.getInstance(this)

        binding.btnBack.setOnClickListener { finish() }
        binding.itemProfileArea.setOnClickListener { startActivity(Intent(this, ProfileActivity::class.java)) }
        binding.itemPassword.setOnClickListener { startActivity(Intent(this, ChangePasswordActivity::class.java)) }
        // Each legal row opens ContentActivity with a key naming the page it shows.
        mapOf(binding.itemAgreement to "user_agreement", binding.itemPrivacy to "privacy_policy",
            binding.itemAlgorithm to "algorithm_notice").forEach { (item, key) ->
            item.setOnClickListener {
                startActivity(Intent(this, ContentActivity::class.java).putExtra(ContentActivity.EXTRA_KEY, key))
            }
        }
        themes().forEach { (item, theme) ->
            item.setOnClickListener {
                // Saves first because applyToActivity reads the theme back from preferences; in
                // the other order the old theme would be painted.
                prefs.setTheme(theme)
                ThemeHelper.applyToActivity(this)
                showSelectedTheme()
            }
        }
        // Set before the listener is attached, so the initial state is not written back as a
        // change.
        binding.switchNotification.isChecked = prefs.isNotificationEnabled()
        binding.switchNotification.setOnCheckedChangeListener { _, checked -> prefs.setNotification(checked) }
        binding.tvVersion.text = "v${BuildConfig.VERSION_NAME}"
        binding.btnLogout.setOnClickListener {
            DeviceWsManager.disconnect()
            prefs.logout()
            startActivity(Intent(this, LoginActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
        showSelectedTheme()
    }

    /**
     * Read on every resume rather than once, so edits made in ProfileActivity show on return. A
     * missing phone or user code shows as empty text.
     */
    override fun onResume() {
        super.onResume()
        binding.tvNickname.text = prefs.getUserNickname() ?: prefs.getUserName()
        val phone = prefs.getUserPhone().orEmpty()
        binding.tvPhone.text = phone
        binding.tvVerifiedPhone.text = phone
        binding.tvUserCode.text = prefs.getUserCode().orEmpty()
    }

    /**
     * Builds a fresh map on each call. The names must be ones ThemeHelper.backgroundOf knows; any
     * other name falls back to the default background.
     */
    private fun themes() = mapOf(binding.themeDefault to "default", binding.themeDarkBlue to "dark_blue",
        binding.themeDeepSpace to "deep_space", binding.themeStarPurple to "star_purple")

    /** The chosen theme's swatch gets the selection frame. */
    private fun showSelectedTheme() {
        val selected = prefs.getTheme()
        themes().forEach { (item, theme) ->
            item.foreground = if (theme == selected) getDrawable(R.drawable.bg_theme_item) else null
        }
    }
}
