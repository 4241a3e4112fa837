/*
 * Signs in on LoginActivity's form against the stub backend: a right phone or account number with
 * its password starts the host activity, and a wrong password shows a dialog and starts nothing.
 */
package com.telrotec.mobile

import android.view.View
import android.widget.EditText
import com.telrotec.mobile.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.sellenex.android.app.ui.HostFragmentActivity
import testing.waitFor

/** Sign in with phone or account number and password against stubs/backend (testing.BackendApplication). */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Builds a fresh LoginActivity, fills both fields and taps the login button; it returns at
     * once, so callers wait for the outcome.
     */
    private fun signIn(user: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.login_user).setText(user)
        activity.findViewById<EditText>(R.id.pin).setText(password)
        activity.findViewById<View>(R.id.login_button).performClick()
        return activity
    }

    @Test
    fun signInOpensMainScreen() {
        val activity = signIn("+79000000001", "secret1")
        val next = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(HostFragmentActivity::class.java.name, next.component?.className)
    }

    @Test
    fun accountNumberSignsIn() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Each field takes focus before it is filled, as a user's typing would; the assertion
        // below pins that the user field then holds a longer value than the account number typed.
        val user = activity.findViewById<EditText>(R.id.login_user).apply { requestFocus(); setText("1000004") }
        activity.findViewById<EditText>(R.id.pin).apply { requestFocus(); setText("secret4") }
        assertEquals("9900060001000004", user.text.toString())
        activity.findViewById<View>(R.id.login_button).performClick()
        val next = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(HostFragmentActivity::class.java.name, next.component?.className)
    }

    @Test
    fun wrongPasswordShowsTheError() {
        val activity = signIn("+79000000001", "wrong")
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // Nothing was started, so the activity stays on the login form after the error.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
