/*
 * Shows an about screen: it inflates its layout, styles the content view with ThemeHelper using
 * the stored preferences, fills in the version label and closes when the back label is tapped.
 */
package com.elveren.ai.ui.about

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elveren.ai.BuildConfig
import com.elveren.ai.R
import com.elveren.ai.util.PreferencesManager
import com.elveren.ai.util.ThemeHelper

/**
 * 关于界面。
 */
class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        val prefs = PreferencesManager.getInstance(this)
        // This runs after setContentView, because android.R.id.content only holds the about layout
        // once it has been inflated.
        ThemeHelper.applyToView(findViewById<View>(android.R.id.content), prefs)

        // The version shown is the build's, not read from the installed package.
        findViewById<TextView>(R.id.tvVersion).text = "v${BuildConfig.VERSION_NAME}"
        findViewById<TextView>(R.id.tvBack).setOnClickListener { finish() }
    }
}
