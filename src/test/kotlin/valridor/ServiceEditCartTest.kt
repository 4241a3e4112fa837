package valridor

import app.util2.AppComponent
import money.Money
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.formPress
import testing.mainScreen
import testing.serviceEditor
import testing.waitFor

/** The service editor's typed sum goes into the cart by the pay footer's "Сохранить в корзину" button. */
@RunWith(RobolectricTestRunner::class)
class ServiceEditCartTest {
    @Test
    fun editServiceThenAddToCart() {
        val host = mainScreen("+79000000013", "secret13") // seed: its water service comes with a payment protocol
        formPress(host.serviceEditor(singlePay = false), "Сохранить в корзину")
        val cart = AppComponent.from(host).sessionHolder().sessionManager
        assertEquals(Money(10000), waitFor { cart.invoices.value.firstOrNull() }.items.single { it.name == "Холодная вода" }.summ)
    }
}
