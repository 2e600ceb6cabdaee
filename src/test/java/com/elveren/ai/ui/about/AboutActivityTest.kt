package com.elveren.ai.ui.about

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.elveren.ai.R
import com.elveren.ai.util.PreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun showsVersionPaintsStoredThemeAndGoesBack() {
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).setTheme("star_purple")
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

        assertEquals("v2.4.20", activity.findViewById<TextView>(R.id.tvVersion).text.toString())
        val background = activity.findViewById<View>(android.R.id.content).background as GradientDrawable
        assertEquals(Color.parseColor("#24123E"), background.color!!.defaultColor)

        activity.findViewById<TextView>(R.id.tvBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
