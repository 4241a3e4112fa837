/*
 * Drives one payment end to end around a single cart number, unp. The number is fed to the
 * payments app's payCalculator form. PayAccept is then started with a view intent that carries unp
 * as its query parameter, and its OK button must start an activity whose paidUNP extra is the same
 * number. That intent is set up in HostFragmentActivity, and the wait form is fetched. The backend
 * then marks unp paid, and the wait form is recalculated until it becomes the cheque.
 */
package app.payment

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.telrotec.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.android.app.ui.PayAccept
import testing.BackendApplication
import testing.checkOut
import testing.mainScreen
import testing.paymentsApp
import testing.runApp
import testing.text
import testing.waitFor

/** Paying: the cart's payment opens its pay page, returns through PayAccept, waits for the status, shows the cheque. */
@RunWith(RobolectricTestRunner::class)
class PayTest {
    @Test
    fun payReturnWaitAndReceipt() {
        val host = mainScreen("+79000000004", "secret4")
        val unp = host.checkOut()
        val payments = host.paymentsApp()
        val page = runApp { payments.api("payCalculator", mapOf("id" to unp)) }
        assertTrue(page.id == "PAY_FORM_ID" && page.text().contains("\"Оплатить\""))
        val accept = Robolectric.buildActivity(PayAccept::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("app://app.example/pay?unp=$unp"))).setup().get()
        assertEquals("Операция № $unp успешно проведена", accept.findViewById<TextView>(R.id.text_success).text.toString())
        accept.findViewById<android.view.View>(R.id.go_ok).performClick()
        val back = shadowOf(accept).nextStartedActivity
        // unp must be all digits, or toLong throws before the comparison; the default 0 makes a
        // missing extra fail the assertion.
        assertEquals(unp.toLong(), back.getLongExtra("paidUNP", 0))
        Robolectric.buildActivity(HostFragmentActivity::class.java, back).setup()
        val wait = runApp { payments.api("payWaitCalculator", mapOf("id" to unp)) }
        assertEquals("PAY_FORM_WAIT_ID", wait.id)
        BackendApplication.backend.setPaid(unp)
        // Each poll recalculates the wait form with no action and yields null until the result's
        // id is PAID_FORM_ID, so setPaid must come first.
        val receipt = waitFor(40_000) { runApp { payments.calc(wait, null) }.takeIf { it.id == "PAID_FORM_ID" } }
        assertTrue(receipt.text().contains("КАССОВЫЙ ЧЕК № $unp"))
    }
}
