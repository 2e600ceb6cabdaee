/*
 * Wraps one private SharedPreferences file holding the login token, the user's profile, display
 * settings, the chosen model, VIP and credit data, and a few loose strings such as a session id
 * and cached app config. All access goes through the single instance from getInstance, which is
 * built on the application context. Each setter writes one or more keys with apply, and each
 * getter supplies a fallback when the key is missing; logout removes only the token and profile
 * keys.
 */
package com.elveren.ai.util

import android.content.Context
import android.content.SharedPreferences

class PreferencesManager private constructor(context: Context) {

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun saveToken(token: String) {
        // apply updates memory at once and writes to disk in the background, so a getToken call
        // right after sees the new value.
        prefs.edit().putString(KEY_TOKEN, token).apply()
    }

    fun getToken(): String? {
        return prefs.getString(KEY_TOKEN, null)
    }

    fun clearToken() {
        prefs.edit().remove(KEY_TOKEN).apply()
    }

    /**
     * All five keys go in one edit; a null nickname, phone or code removes that key, so its getter
     * then returns null.
     */
    fun saveUserInfo(id: Long, name: String, nickname: String?, phone: String? = null, userCode: String? = null) {
        prefs.edit()
            .putLong(KEY_USER_ID, id)
            .putString(KEY_USER_NAME, name)
            .putString(KEY_USER_NICKNAME, nickname)
            .putString(KEY_USER_PHONE, phone)
            .putString(KEY_USER_CODE, userCode)
            .apply()
    }

    /**
     * A missing id reads as 0, and a missing name reads as an empty string.
     */
    fun getUserId(): Long = prefs.getLong(KEY_USER_ID, 0)
    fun getUserName(): String = prefs.getString(KEY_USER_NAME, "") ?: ""
    fun getUserNickname(): String? = prefs.getString(KEY_USER_NICKNAME, null)
    fun getUserPhone(): String? = prefs.getString(KEY_USER_PHONE, null)
    fun getUserCode(): String? = prefs.getString(KEY_USER_CODE, null)
    fun saveUserNickname(nickname: String) {
        prefs.edit().putString(KEY_USER_NICKNAME, nickname).apply()
    }

    fun clearUserInfo() {
        prefs.edit()
            .remove(KEY_USER_ID)
            .remove(KEY_USER_NAME)
            .remove(KEY_USER_NICKNAME)
            .remove(KEY_USER_PHONE)
            .remove(KEY_USER_CODE)
            .apply()
    }

    fun setTheme(theme: String) {
        prefs.edit().putString(KEY_THEME, theme).apply()
    }

    fun getTheme(): String = prefs.getString(KEY_THEME, "default") ?: "default"

    fun setNotification(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_NOTIFICATION, enabled).apply()
    }

    /**
     * Notifications count as on until setNotification(false) is stored.
     */
    fun isNotificationEnabled(): Boolean = prefs.getBoolean(KEY_NOTIFICATION, true)

    fun setCurrentModel(model: String) {
        prefs.edit().putString(KEY_CURRENT_MODEL, model).apply()
    }

    fun getCurrentModel(): String {
        // Retired ids and an empty string map to the current default, so a stored deepseek-r1
        // reads back as deepseek-v4-flash; the stored value itself is not rewritten.
        val model = prefs.getString(KEY_CURRENT_MODEL, "deepseek-v4-flash") ?: "deepseek-v4-flash"
        return when (model) {
            "deepseek-v3", "deepseek-r1", "" -> "deepseek-v4-flash"
            else -> model
        }
    }

    /**
     * Logged in means a non-empty token is stored; the profile keys are not checked.
     */
    fun isLoggedIn(): Boolean = !getToken().isNullOrEmpty()

    fun setIsVip(isVip: Boolean) {
        prefs.edit().putBoolean(KEY_IS_VIP, isVip).apply()
    }

    fun isVip(): Boolean = prefs.getBoolean(KEY_IS_VIP, false)

    fun saveVipLevel(level: String) {
        prefs.edit().putString(KEY_VIP_LEVEL, level).apply()
    }

    fun getVipLevel(): String? = prefs.getString(KEY_VIP_LEVEL, null)

    fun saveVipExpire(expire: String) {
        prefs.edit().putString(KEY_VIP_EXPIRE, expire).apply()
    }

    fun getVipExpire(): String? = prefs.getString(KEY_VIP_EXPIRE, null)

    fun saveCredits(credits: Int) {
        prefs.edit().putInt(KEY_CREDITS, credits).apply()
    }

    fun getCredits(): Int = prefs.getInt(KEY_CREDITS, 0)

    fun saveSessionId(sessionId: String) {
        // These keys are literal strings rather than companion constants, and logout does not
        // clear them.
        prefs.edit().putString("openclaw_session_id", sessionId).apply()
    }

    fun getSessionId(): String? {
        return prefs.getString("openclaw_session_id", null)
    }

    fun saveAutoSendMsg(msg: String) {
        prefs.edit().putString("auto_send_msg", msg).apply()
    }

    fun getAutoSendMsg(): String? {
        return prefs.getString("auto_send_msg", null)
    }

    fun clearAutoSendMsg() {
        prefs.edit().remove("auto_send_msg").apply()
    }

    /**
     * Theme, notification, model, VIP, credits, session id, auto-send message and app config all
     * survive logout.
     */
    fun logout() {
        clearToken()
        clearUserInfo()
    }

    fun setAppIconUrl(url: String) {
        prefs.edit().putString("app_icon_url", url).apply()
    }

    fun getAppIconUrl(): String? {
        return prefs.getString("app_icon_url", null)
    }

    fun setAppConfig(config: String) {
        prefs.edit().putString("app_config_json", config).apply()
    }

    fun getAppConfig(): String? {
        return prefs.getString("app_config_json", null)
    }

    companion object {
        private const val PREFS_NAME = "elveren_prefs"
        private const val KEY_TOKEN = "token"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_USER_NICKNAME = "user_nickname"
        private const val KEY_USER_PHONE = "user_phone"
        private const val KEY_USER_CODE = "user_code"
        private const val KEY_THEME = "theme"
        private const val KEY_NOTIFICATION = "notification"
        private const val KEY_CURRENT_MODEL = "current_model"
        private const val KEY_IS_VIP = "is_vip"
        private const val KEY_VIP_LEVEL = "vip_level"
        private const val KEY_VIP_EXPIRE = "vip_expire"
        private const val KEY_CREDITS = "credits"

        @Volatile
        private var instance: PreferencesManager? = null

        fun getInstance(context: Context): PreferencesManager {
            // Double-checked locking on the volatile field builds at most one instance.
            return instance ?: synchronized(this) {
                instance ?: PreferencesManager(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }
}
