package com.telrotec.mobile.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import com.telrotec.mobile.R
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sellenex.android.OpenAuthActivity
import testing.BackendApplication
import testing.installBrowser
import testing.waitFor

/** Issue 5: the government sign-in button loads /messages/esia and starts an OAuth2 + PKCE request at the stand-in's authorize page. */
@RunWith(RobolectricTestRunner::class)
class GovernmentSignInTest {
    @Test
    fun governmentSignInAsksTheStandInWithPkce() {
        installBrowser()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.login_button_gosuslugi).performClick()
        val started = waitFor { shadowOf(login).nextStartedActivity }
        assertEquals(OpenAuthActivity::class.java.name, started.component?.className)
        // Created only: its Compose content keeps asking for frames once it is on screen.
        val openAuth = Robolectric.buildActivity(OpenAuthActivity::class.java, started).create().get()
        val browser = shadowOf(openAuth).nextStartedActivityForResult
        val page = browser.intent.getParcelableExtra("authIntent", Intent::class.java)!!.data!!
        assertEquals(BackendApplication.backend.url() + "/authtest/oauth2/authorize", page.toString().substringBefore('?'))
        assertEquals("S256", page.getQueryParameter("code_challenge_method"))
        // The browser's part: the user signs in on the stand-in's page, which redirects back with a code.
        val conn = URL("$page&login=1000001&password=secret1").openConnection() as HttpURLConnection
        conn.instanceFollowRedirects = false
        val back = Uri.parse(conn.getHeaderField("Location"))
        assertEquals(page.getQueryParameter("redirect_uri"), back.toString().substringBefore('?'))
        assertNotNull(back.getQueryParameter("code"))
    }
}
