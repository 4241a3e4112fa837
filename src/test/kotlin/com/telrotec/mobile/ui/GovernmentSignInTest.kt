package com.telrotec.mobile.ui

import android.view.View
import app.util2.AppComponentAccess
import com.telrotec.mobile.R
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.sellenex.android.app.ui.HostFragmentActivity
import testing.BackendApplication
import testing.governmentSignIn
import testing.waitFor

/**
 * The government sign-in: /messages/esia, the stand-in's authorize page with PKCE, the code exchanged for a
 * token at its https token page, the token buying a session (tokenToService), then the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class GovernmentSignInTest {
    private lateinit var sockets: SSLSocketFactory

    // A device trusts the real server's certificate; the test trusts the stand-in's self-signed one.
    @Before
    fun trustTheStandIn() {
        sockets = HttpsURLConnection.getDefaultSSLSocketFactory()
        HttpsURLConnection.setDefaultSSLSocketFactory(BackendApplication.backend.trustingSockets())
    }

    @After
    fun restore() = HttpsURLConnection.setDefaultSSLSocketFactory(sockets)

    @Test
    fun governmentSignInReachesTheMainScreen() {
        val login = governmentSignIn("1000015", "secret15")
        // Started activities are recorded app-wide: AppAuth's browser intent comes first.
        waitFor(30_000) { shadowOf(login).nextStartedActivity?.takeIf { it.component?.className == HostFragmentActivity::class.java.name } }
        assertEquals("1000015", AppComponentAccess.cardManager(login).selectedPan)
    }

    @Test
    fun aCodeTheServerRefusesBringsTheFormBackWithTheError() {
        val login = governmentSignIn("1000015", "secret15") { "forged" }
        waitFor(30_000) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.login_form).visibility)
    }
}
