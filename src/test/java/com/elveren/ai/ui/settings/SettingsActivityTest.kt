/*
 * Drives the settings screens against the in-test backend in four tests: editing the nickname on
 * the profile page, changing the password, opening server-served content pages, and choosing a
 * theme. Screens opened by a tap are picked up with followStartedActivity. Results are checked
 * both on screen and in the backend's account state.
 */
package com.elveren.ai.ui.settings

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elveren.ai.R
import com.elveren.ai.testing.BackendTest
import com.elveren.ai.ui.about.AboutActivity
import com.elveren.ai.ui.login.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SettingsActivityTest : BackendTest() {

    /**
     * Builds a fresh SettingsActivity through setup().
     */
    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    @Test
    fun profileNicknameChangeIsSavedOnTheServerAndShown() {
        signUp()
        settings().findViewById<View>(R.id.itemProfileArea).performClick()
        val profile = followStartedActivity<ProfileActivity>()
        waitFor("user code") { profile.findViewById<TextView>(R.id.tvUserCode).text.startsWith("EL") }
        // The profile masks the phone, keeping its first three and last four digits.
        assertEquals("138****0009", profile.findViewById<TextView>(R.id.tvPhone).text.toString())

        profile.findViewById<View>(R.id.itemNickname).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The nickname dialog's first EditText takes the new name; the success toast is awaited
        // before the screen and the backend are compared.
        findEditText(dialog.window!!.decorView)!!.setText("小明")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("nickname saved") { ShadowToast.getTextOfLatestToast() == "昵称修改成功" }
        assertEquals("小明", profile.findViewById<TextView>(R.id.tvNickname).text.toString())
        assertEquals("小明", backend.state.accounts["13800000009"]!!.nickname)
    }

    @Test
    fun changePasswordRefusesMismatchAndLogsOutAfterAGoodChange() {
        signUp()
        settings().findViewById<View>(R.id.itemPassword).performClick()
        val screen = followStartedActivity<ChangePasswordActivity>()
        screen.findViewById<EditText>(R.id.etOldPassword).setText("secret1")
        screen.findViewById<EditText>(R.id.etNewPassword).setText("secret2")
        screen.findViewById<EditText>(R.id.etConfirmPassword).setText("secret3")
        // A confirmation that differs from the new password is refused with a toast and starts no
        // screen.
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast())
        assertNull(startedActivity())

        screen.findViewById<EditText>(R.id.etConfirmPassword).setText("secret2")
        // With matching fields the change succeeds: the app logs out, opens LoginActivity, and the
        // backend holds the new password.
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        waitFor("login screen") { startedActivity() != null }
        assertEquals(LoginActivity::class.java.name, startedActivity()!!.component!!.className)
        assertFalse(prefs.isLoggedIn())
        assertEquals("secret2", backend.state.accounts["13800000009"]!!.password)
    }

    @Test
    fun contentPagesComeFromTheServerByKey() {
        signUp()
        val screen = settings()
        // Each item opens ContentActivity; the WebView's last loadDataWithBaseURL data must
        // contain that page's heading, and the title must match.
        for ((item, title) in listOf(R.id.itemAgreement to "用户协议", R.id.itemPrivacy to "隐私政策",
            R.id.itemAlgorithm to "算法说明")) {
            screen.findViewById<View>(item).performClick()
            val page = followStartedActivity<ContentActivity>()
            val web = shadowOf(page.findViewById<WebView>(R.id.webContent))
            waitFor("page $title") { web.lastLoadDataWithBaseURL.data.contains("<h3>$title</h3>") }
            assertEquals(title, page.findViewById<TextView>(R.id.tvTitle).text.toString())
        }
    }

    @Test
    fun chosenThemeIsStoredAndPaintedOnTheNextScreen() {
        signUp()
        // The chosen theme's key is stored in prefs, and a screen opened afterwards paints its
        // content background in the dark-blue colour checked below.
        settings().findViewById<View>(R.id.themeDarkBlue).performClick()
        assertEquals("dark_blue", prefs.getTheme())
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val background = about.findViewById<View>(android.R.id.content).background as GradientDrawable
        assertEquals(Color.parseColor("#0B1E3A"), background.color!!.defaultColor)
        assertEquals("v2.4.20", about.findViewById<TextView>(R.id.tvVersion).text.toString())
    }

    /**
     * Depth-first search returning the first EditText under view, or null if there is none.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }
}
