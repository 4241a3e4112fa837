/*
 * Checks out a payment, marks it paid on the stub backend, then asks the sync manager for the
 * cheque endpoint followed by the payment's number. The test expects a chooser whose wrapped
 * intent points at a PDF.
 */
package download

import android.content.Intent
import app.util2.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.BackendApplication
import testing.checkOut
import testing.freshFileProvider
import testing.mainScreen
import testing.runApp
import testing.waitFor

/** The cheque PDF: a paid payment's cheque (the receipt's "Чек" address) is downloaded and opened in an app the user picks. */
@RunWith(RobolectricTestRunner::class)
class ChequePdfTest {
    @Test
    fun downloadAndShareTheCheque() {
        freshFileProvider()
        val host = mainScreen("+79000000005", "secret5")
        val unp = host.checkOut()
        BackendApplication.backend.setPaid(unp)
        val component = AppComponent.get(host)
        runApp { component.presenter.syncManager.sendFormRequest(host, component.presenter.syncService.chequeEndpoint + unp) }
        val chooser = waitFor { shadowOf(host.application).nextStartedActivity }
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data!!
        // A PDF file begins with the bytes "%PDF", so this checks the shared content itself, not
        // only that something was shared.
        assertEquals("%PDF", host.contentResolver.openInputStream(shared)!!.readBytes().copyOf(4).decodeToString())
    }
}
