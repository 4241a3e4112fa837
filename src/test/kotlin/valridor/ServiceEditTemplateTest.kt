package valridor

import app.util2.AppComponent
import money.Money
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sellenex.kmp.rpc.rpcmobile.InvoiceTypeEnum
import testing.formPress
import testing.mainScreen
import testing.runApp
import testing.serviceEditor
import testing.waitFor

/** The service editor's typed sum is saved in a template by the pay footer's template button. */
@RunWith(RobolectricTestRunner::class)
class ServiceEditTemplateTest {
    @Test
    fun editServiceThenSaveTemplate() {
        val host = mainScreen("+79000000006", "secret6") // its own card, the template staying on it; its gas service has a payment protocol
        formPress(host.serviceEditor(singlePay = true), "BookmarkAdd")
        val service = AppComponent.from(host).presenter.syncService
        val card = waitFor { runApp { service.rpcMobile.getCardByPan(service.getCurrentPan()) }!!.takeIf { it.cardInvoices!!.last()!!.invoiceType == InvoiceTypeEnum.TEMPLATE } }
        val saved = card.abonentServices!!.single { it!!.invoiceId == card.cardInvoices!!.last()!!.id }!!
        assertEquals(Money(10000), saved.finances!!.finances!!.first { it?.period == 300000 }!!.summ)
    }
}
