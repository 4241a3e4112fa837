/*
 * Checks where each login-screen link leads. Each tap runs on a freshly built LoginActivity, and
 * the started intent is passed through chosen before it is compared. Browser links are compared by
 * address and support by its mail action. Registration and recovery links are resolved through the
 * package manager, then RegistrationActivity is started with them to see which route its fragment
 * will open.
 */
package com.telrotec.mobile.ui

import android.content.Intent
import android.view.View
import com.telrotec.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.sellenex.android.app.ui.registration.RegistrationFragment
import org.robolectric.Shadows.shadowOf
import testing.chosen
import testing.waitFor

/** The links of the login screen (rules, privacy, support, registration, password recovery). */
@RunWith(RobolectricTestRunner::class)
class LoginLinksTest {
    private fun click(id: Int): Intent {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<View>(id).performClick()
        return waitFor { shadowOf(activity).nextStartedActivity }.chosen()
    }

    @Test
    fun rulesAndPrivacyOpenTheBrowser() {
        assertEquals("https://web.provider.example/pravila-ispolzovaniya-lichnogo-kabineta.php", click(R.id.rulesAction).dataString)
        assertEquals("https://web.provider.example/politika-konfidentsialnosti.php", click(R.id.confidentialAction).dataString)
    }

    @Test
    fun supportWritesAnEmail() {
        val mail = click(R.id.supportAction)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The mail intent carries only the scheme, with no recipient.
        assertEquals("mailto:", mail.dataString)
    }

    /** The link resolves to RegistrationActivity, whose RegistrationFragment opens the stand-in's form app on the link's route. */
    private fun opensRegistration(link: Intent, route: String) {
        val app = RuntimeEnvironment.getApplication()
        // Resolving through the package manager checks that the manifest sends this very link to
        // RegistrationActivity, not merely that the activity exists.
        assertEquals(RegistrationActivity::class.java.name, link.resolveActivity(app.packageManager)?.className)
        val activity = Robolectric.buildActivity(RegistrationActivity::class.java, link).setup().get()
        val form = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as RegistrationFragment
        assertEquals("Регистрация", activity.title)
        // Pairs the pending event's app name and deep link so both are checked in one assertion; a
        // missing event compares as null and fails.
        assertEquals("registration" to route, form.pendingEvent?.let { it.appname to it.deepLink })
    }

    @Test
    fun registerOpensTheRegistrationScreen() = opensRegistration(click(R.id.registrationAction), "/registration")

    @Test
    fun rememberPasswordOpensTheRecoveryScreen() {
        val link = click(R.id.rememberPassAction)
        assertEquals("app://account.example/app/registration/registration/rememberpassword", link.dataString)
        opensRegistration(link, "/registration/rememberpassword")
    }
}
