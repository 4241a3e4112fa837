/*
 * Checks that after a checkout the payments app's Payments call, made with an empty parameter map,
 * returns the history items form and that its text contains the new payment number.
 */
package app.payment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.checkOut
import testing.mainScreen
import testing.paymentsApp
import testing.runApp
import testing.text

/** Payment history: the PAYS screen's app lists the payment just made, with its state. */
@RunWith(RobolectricTestRunner::class)
class PaymentHistoryTest {
    @Test
    fun historyListsThePayment() {
        val host = mainScreen()
        val unp = host.checkOut()
        val history = runApp { host.paymentsApp().api("Payments", emptyMap()) }
        assertEquals("PAY_HISTORY_ITEMS_FORM_ID", history.id)
        assertTrue(history.text().contains(unp))
    }
}
