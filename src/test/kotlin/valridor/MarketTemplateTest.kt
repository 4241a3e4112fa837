package valridor

import app.ui6.ActionLambda
import app.ui6.MarketsFragment
import app.util2.AppComponent
import money.Money
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sellenex.api.form.GxForm
import ru.sellenex.kmp.rpc.rpcmobile.InvoiceTypeEnum
import testing.mainScreen
import testing.runApp

/** The market's template editor (MarketsFragment's "serviceCalculator") saves a template with the sum typed into "Сумма". */
@RunWith(RobolectricTestRunner::class)
class MarketTemplateTest {
    /** The form's "Сумма" as the user types it. */
    private fun GxForm.typeSum(sum: String) = apply { fields!!.first { it?.name == "Сумма" }!!.value = sum }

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
        // a service the server does not know shows no form, not the one loaded before
        assertEquals(GxForm(), runApp { app.api("serviceCalculator", mapOf("id" to "svc-none")) })
    }
}
