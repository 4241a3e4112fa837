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
import testing.mainScreen
import testing.requestsSettle
import testing.show

/** The certificate screen — asking for one makes the device's RSA key, sends its CSR (requestCert),
 * keeps the certificate the server signed, and the screen then shows it and allows sending. */
@RunWith(RobolectricTestRunner::class)
class CertificateTest {
    @Test
    fun certificateIsIssuedAndShown() {
        val view = mainScreen().show<CertificateFragment>(ScreenState.CERTIFICATE).requireView()
        val send = view.findViewById<Button>(R.id.cert_action_send)
        assertFalse(send.isEnabled)
        view.findViewById<Button>(R.id.cert_action).performClick()
        val owner = requestsSettle { view.findViewById<TextView>(R.id.cert_summary1).text.toString().ifEmpty { null } }
        assertEquals("1000001", owner)
        assertTrue(send.isEnabled)
        assertTrue(view.findViewById<TextView>(R.id.cert_serial).text.startsWith("серийный номер:"))
    }
}
