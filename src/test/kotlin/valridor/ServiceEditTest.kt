package valridor

import app.button.MessageCurrentExtFinance
import app.ui6.ActionLambda
import app.ui6.InvoiceServiceFragment
import app.util2.AppComponent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.mainScreen
import testing.runApp
import testing.waitFor

/** Issue 7: the service editor that INVOICE_SERVICE builds (AbonentServiceFragment.createGxApp) edits a utility service and sends it to the cart. */
@RunWith(RobolectricTestRunner::class)
class ServiceEditTest {
    @Test
    fun editServiceThenAddToCart() {
        val session = AppComponent.from(mainScreen())
        val invoice = waitFor { session.cardSubject.value?.value?.items?.firstOrNull { it.abonentServices.isNotEmpty() } }
        EventBus.getDefault().postSticky(MessageCurrentExtFinance(invoice.abonentServices.first(), 300000, true, false))
        val app = InvoiceServiceFragment().createGxApp(session, ActionLambda(8, null, null))
        val form = runApp { app.api("abonentServiceCalculator", emptyMap()) }
        assertEquals("AB_FORM_ID", form.id)
        assertEquals(true, runApp { app.calc(form, "ACTION_TO_CART") }.ready)
    }
}
