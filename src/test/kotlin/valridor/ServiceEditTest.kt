package valridor

import app.button.MessageCurrentExtFinance
import app.button.ScreenState
import app.ui6.ActionLambda
import app.ui6.InvoiceServiceFragment
import app.ui6.MarketsFragment
import app.util2.AppComponent
import money.Money
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.dsl.GxDslExtensions.getParamByString
import ru.sellenex.kmp.rpc.rpcmobile.InvoiceTypeEnum
import testing.mainScreen
import testing.open
import testing.runApp
import testing.waitFor

/**
 * Issues 7 and 23: the service editor that INVOICE_SERVICE builds (AbonentServiceFragment.createGxApp) edits a utility
 * service and sends the sum typed into "Сумма" to the cart or pays it; the market's template editor saves a template with it.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceEditTest {
    private val host by lazy { mainScreen() }
    private val session by lazy { AppComponent.from(host) }

    /** The editor a service's row opens (INVOICE_SERVICE), its app built as the screen builds it. */
    private fun editor(singlePay: Boolean): ru.sellenex.app.api.IGxApiApp {
        val invoice = waitFor { session.cardSubject.value?.value?.items?.firstOrNull { it.abonentServices.isNotEmpty() } }
        val screen = host.open<InvoiceServiceFragment>(ScreenState.INVOICE_SERVICE, MessageCurrentExtFinance(invoice.abonentServices.first(), 300000, true, singlePay))
        return screen.createGxApp(session, ActionLambda(8, screen, host))
    }

    /** The form's "Сумма" as the user types it. */
    private fun GxForm.typeSum(sum: String) = apply { fields!!.first { it?.name == "Сумма" }!!.value = sum }

    @Test
    fun editServiceThenAddToCart() {
        val app = editor(singlePay = false)
        val form = runApp { app.api("abonentServiceCalculator", emptyMap()) }.typeSum("100")
        assertEquals("AB_FORM_ID", form.id)
        val done = runApp { app.calc(form, "ACTION_TO_CART") }
        assertEquals(true, done.ready)
        runApp { app.ready(done) }
        val cart = session.sessionHolder().sessionManager
        assertEquals(Money(10000), waitFor { cart.invoices.value.firstOrNull() }.items.first { it.name == "Отопление" }.summ)
    }

    @Test
    fun editServiceThenPay() {
        val app = editor(singlePay = true)
        val form = runApp { app.api("abonentServiceCalculator", emptyMap()) }.typeSum("100")
        runApp { app.calc(form, "ACTION_CALC") } // "Далее": the typed sum taken into the service
        runApp { app.calc(form, "ACTION_AGENT_SELECT,1") }
        val route = runApp { app.calc(form, "ACTION_AGENT_PAY") }.formParams.getParamByString("ROUTE")
        assertEquals("/sg/payments/pay/unp/", route!!.substringBeforeLast('/') + "/")
        val unp = route.substringAfterLast('/').toLong()
        assertEquals(Money(10000), runApp { session.presenter.syncService.rpcMobile.getPayHistoryItem(unp, false) }!!.paySumm)
    }

    @Test
    fun editTemplateThenSaveIt() {
        val session = AppComponent.from(mainScreen("+79000000007", "secret7")) // its own card: the template stays on it
        val app = MarketsFragment().createGxApp(session, ActionLambda(8, null, null))
        val form = runApp { app.api("serviceCalculator", mapOf("id" to "svc-gas7")) }.typeSum("100")
        assertEquals("AB_FORM_ID", form.id)
        runApp { app.calc(form, "ACTION_TEMPLATE") }
        val service = session.presenter.syncService
        val card = runApp { service.rpcMobile.getCardByPan(service.getCurrentPan()) }!!
        val template = card.cardInvoices!!.last()!!
        assertEquals(InvoiceTypeEnum.TEMPLATE, template.invoiceType)
        val saved = card.abonentServices!!.single { it!!.invoiceId == template.id }!!
        assertEquals(Money(10000), saved.finances!!.finances!!.first { it?.period == 300000 }!!.summ)
    }
}
