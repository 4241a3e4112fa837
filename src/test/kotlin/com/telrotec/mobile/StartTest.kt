/*
 * Checks the app's start: the manifest's application reports its startup done, and the launcher
 * activity shows the login form, both input fields and the login button. The visible texts are
 * gathered by walking the view tree and printed.
 */
package com.telrotec.mobile

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.telrotec.mobile.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The program's start: the Application from the manifest runs onCreate, then the launcher activity shows the login form.
 * It also prints what the screen shows (README: the start command).
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startShowsLoginForm() {
        val app = RuntimeEnvironment.getApplication() as MobileApplication
        assertTrue(app.startupDone)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val texts = shownTexts(activity.window.decorView)
        println("The screen shows:\n" + texts.joinToString("\n") { "  $it" })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.login_form).visibility)
        assertTrue(activity.findViewById<EditText>(R.id.login_user).isShown)
        assertTrue(activity.findViewById<EditText>(R.id.pin).isShown)
        assertTrue(texts.contains(activity.getString(R.string.login_button)))
    }

    /**
     * Walks the tree depth-first in child order. A hidden view drops its whole subtree; an edit
     * field gives its hint in brackets and then its text, even when empty; other text views count
     * only with non-empty text.
     */
    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        view is EditText -> listOf("[${view.hint}] ${view.text}")
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
