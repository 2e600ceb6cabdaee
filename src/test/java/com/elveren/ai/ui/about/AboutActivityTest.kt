/*
 * Opens the about screen under Robolectric, taps its back text and checks that the activity has
 * started finishing.
 */
package com.elveren.ai.ui.about

import android.widget.TextView
import com.elveren.ai.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun backFinishesTheScreen() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.tvBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
