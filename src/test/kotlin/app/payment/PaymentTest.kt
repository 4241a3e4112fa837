package app.payment

import app.util2.AppComponent
import app.util2.toPayStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import status.PayStatus
import testing.BackendApplication
import testing.checkOut
import testing.mainScreen

/** Payment status: a checked-out cart stays unpaid at the gate; once the test marks it paid, PaymentManager sees PAID. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    @Test
    fun statusTurnsPaidOnlyWhenTheGateSaysSo() = runBlocking {
        val host = mainScreen("+79000000002", "secret2") // its own card: paying changes the stand-in's debts for the whole run
        val payNumber = host.checkOut()
        val service = AppComponent.get(host).presenter.syncService
        assertNull(service.paymentState.checkStatus(payNumber))
        BackendApplication.backend.setPaid(payNumber)
        assertEquals(PayStatus.PAID, service.paymentState.checkStatus(payNumber)!!.toPayStatus())
    }
}
