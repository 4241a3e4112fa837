package app.ui6

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.gateKey
import testing.gateLayout
import testing.gateScreen
import testing.pushComposeTexts
import testing.waitFor

/** SecureFragment's check: a PIN the server refuses. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h640dp")
class SecureGateErrorTest {
    /** The server's answer shows in the error dialog; the keypad comes back and the votes stay closed. */
    @Test
    fun wrongPinShowsTheServersError() {
        val (host, gate) = gateScreen()
        "1357".forEach { gateKey(gate, it.toString()) }
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue("Неверный PIN-код" in waitFor { pushComposeTexts(dialog.window!!.decorView).takeIf { it.isNotEmpty() } })
        waitFor { pushComposeTexts(gateLayout(gate)).takeIf { "5" in it } }
        assertEquals(null, host.supportFragmentManager.fragments.firstOrNull { it is VotesArchiveFragment })
    }
}
