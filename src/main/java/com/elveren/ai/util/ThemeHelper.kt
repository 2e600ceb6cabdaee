package com.elveren.ai.util

import android.app.Activity
import android.view.View
import com.elveren.ai.R

/**
 * Paints the background of the theme chosen in Settings ("default", "dark_blue", "deep_space",
 * "star_purple") behind a screen's content. The app has one Android theme; only this differs.
 */
object ThemeHelper {

    fun applyToActivity(activity: Activity) {
        applyToView(activity.findViewById(android.R.id.content), PreferencesManager.getInstance(activity))
    }

    fun applyToView(view: View, prefs: PreferencesManager) {
        view.setBackgroundResource(backgroundOf(prefs.getTheme()))
    }

    fun backgroundOf(theme: String): Int = when (theme) {
        "dark_blue" -> R.drawable.bg_theme_dark_blue
        "deep_space" -> R.drawable.bg_theme_deep_space
        "star_purple" -> R.drawable.bg_theme_star_purple
        else -> R.drawable.bg_theme_default
    }
}
