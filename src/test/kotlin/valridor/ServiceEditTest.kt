package valridor

import app.button.MessageCurrentExtFinance
import app.ui6.ActionLambda
import app.ui6.InvoiceServiceFragment
import app.ui6.MarketsFragment
import app.util2.AppComponent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sellenex.api.form.dsl.GxDslExtensions.getParamByString
import ru.sellenex.kmp.rpc.rpcmobile.InvoiceTypeEnum
import testing.mainScreen
import testing.runApp
import testing.waitFor

/** Issue 7: the service editor that INVOICE_SERVICE builds (AbonentServiceFragment.createGxApp) edits a utility service and sends it to the cart or pays it; the market's template editor saves a template. */
@RunWith(RobolectricTestRunner::class)
class ServiceEditTest {
    private fun editor(singlePay: Boolean): ru.sellenex.app.api.IGxApiApp {
        val session = AppComponent.from(mainScreen())
        val invoice = waitFor { session.cardSubject.value?.value?.items?.firstOrNull { it.abonentServices.isNotEmpty() } }
        EventBus.getDefault().postSticky(MessageCurrentExtFinance(invoice.abonentServices.first(), 300000, true, singlePay))
        return InvoiceServiceFragment().createGxApp(session, ActionLambda(8, null, null))
    }

    @Test
    fun editServiceThenAddToCart() {
        val app = editor(singlePay = false)
        val form = runApp { app.api("abonentServiceCalculator", emptyMap()) }
        assertEquals("AB_FORM_ID", form.id)
        assertEquals(true, runApp { app.calc(form, "ACTION_TO_CART") }.ready)
    }

    @Test
    fun editServiceThenPay() {
        val app = editor(singlePay = true)
        val form = runApp { app.api("abonentServiceCalculator", emptyMap()) }
        runApp { app.calc(form, "ACTION_AGENT_SELECT,1") }
        val route = runApp { app.calc(form, "ACTION_AGENT_PAY") }.formParams.getParamByString("ROUTE")
        assertEquals("/sg/payments/pay/unp/", route!!.substringBeforeLast('/') + "/")
    }

    @Test
    fun editTemplateThenSaveIt() {
        val session = AppComponent.from(mainScreen("+79000000007", "secret7")) // its own card: the template stays on it
        val app = MarketsFragment().createGxApp(session, ActionLambda(8, null, null))
        val form = runApp { app.api("serviceCalculator", mapOf("id" to "svc-gas7")) }
        assertEquals("AB_FORM_ID", form.id)
        runApp { app.calc(form, "ACTION_TEMPLATE") }
        val service = session.presenter.syncService
        val card = runApp { service.rpcMobile.getCardByPan(service.getCurrentPan()) }!!
        assertEquals(InvoiceTypeEnum.TEMPLATE, card.cardInvoices!!.last()!!.invoiceType)
    }
}
