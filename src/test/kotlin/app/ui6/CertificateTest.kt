package app.ui6

import android.widget.Button
import android.widget.TextView
import app.button.ScreenState
import com.telrotec.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.mainScreen
import testing.show
import testing.requestsTexts
import testing.requestsSettle

/** Issue 12: the certificate screen — without a kept certificate nothing is shown and sending is off;
 * asking for one without a device key shows the app's error. */
@RunWith(RobolectricTestRunner::class)
class CertificateTest {
    @Test
    fun certificateScreenShowsNoCertificateYet() {
        val screen = mainScreen().show<CertificateFragment>(ScreenState.CERTIFICATE)
        val view = screen.requireView()
        assertEquals("", view.findViewById<TextView>(R.id.cert_summary1).text.toString())
        assertFalse(view.findViewById<Button>(R.id.cert_action_send).isEnabled)
        view.findViewById<Button>(R.id.cert_action).performClick()
        val dialog = requestsSettle { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // No key has been made on this device, so no certificate request can be signed (see the report).
        assertTrue("Отсутствует приватный ключ" in requestsTexts(dialog.window?.decorView))
    }
}
