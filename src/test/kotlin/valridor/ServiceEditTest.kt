package valridor

import app.util2.AppComponent
import money.Money
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.formPress
import testing.mainScreen
import testing.runApp
import testing.serviceEditor
import testing.waitFor

/**
 * The service editor a service's row opens (INVOICE_SERVICE, AbonentServiceFragment.createGxApp) edits a
 * utility service; the sum typed into "Сумма" and taken by "Далее" is paid by the buttons of the pay footer
 * (PayFormBuilder.buildForm → FormBuilderLambda → PaymentFormSections). Into the cart: ServiceEditCartTest; into a
 * template: ServiceEditTemplateTest (each a class of its own: an editor opened in a later test of the same JVM may show
 * no form).
 */
@RunWith(RobolectricTestRunner::class)
class ServiceEditTest {
    @Test
    fun editServiceThenPay() {
        val host = mainScreen("+79000000013", "secret13") // seed: its water service comes with a payment protocol
        val root = host.serviceEditor(singlePay = true)
        formPress(root, "Выбрать способ оплаты")
        formPress(root, "платёжный шлюз")
        formPress(root, "Оплатить 101.00р.") // 100.00 and the stand-in's 1% commission
        val rpc = AppComponent.from(host).presenter.syncService.rpcMobile
        val paid = waitFor { runApp { rpc.getPayHistory(null) }?.payHistoryItems?.firstOrNull() }
        assertEquals(Money(10000), runApp { rpc.getPayHistoryItem(paid.payNumber!!, false) }!!.paySumm)
    }
}
