package com.elveren.ai.testing

import android.content.SharedPreferences
import android.os.Looper
import com.elveren.ai.util.PreferencesManager
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

/**
 * Runs the app against the backend stand-in: a fresh stand-in state and empty preferences for
 * every test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {
    val backend = BackendStandIn.shared()
    val app get() = RuntimeEnvironment.getApplication()
    val prefs get() = PreferencesManager.getInstance(app)

    @Before
    fun resetBackendAndPreferences() {
        backend.reset()
        // PreferencesManager keeps its first instance for the whole JVM; empty it.
        val field = PreferencesManager::class.java.getDeclaredField("prefs").apply { isAccessible = true }
        (field.get(prefs) as SharedPreferences).edit().clear().commit()
    }

    /** Runs the main looper until the condition holds: network replies arrive on other threads. */
    fun waitFor(what: String = "condition", timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }
}
