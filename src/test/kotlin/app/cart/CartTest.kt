/*
 * Exercises the cart through the session's invoice manager and CartFormStateApp, which is built
 * directly on the presenter's sync service. putFirstInvoiceInCart adds an invoice from home. api
 * with an empty path gives the cart form, and calc with an action id runs that action and returns
 * the next form. Each test calls mainScreen anew.
 */
package app.cart

import abonent.payment.toJson
import app.card.InvoiceItem
import app.cart2.CartFormStateApp
import app.ui6.HomeFragment
import app.util2.AppComponent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.api.form.dsl.GxDslExtensions.getParamByString
import testing.mainScreen
import testing.putFirstInvoiceInCart
import testing.shown
import testing.waitFor

/** The cart: an invoice from home goes into the cart, the cart form lists it, checking out saves the payment. */
@RunWith(RobolectricTestRunner::class)
class CartTest {
    @Test
    fun addInvoiceSeeTheCartAndCheckOut() = runBlocking {
        val host = mainScreen()
        val item = host.putFirstInvoiceInCart()
        assertEquals(listOf("Отопление", "Холодная вода"), item.items.map { it.name })
        val service = AppComponent.get(host).presenter.syncService
        val cart = CartFormStateApp(service) { null }
        val form = cart.api("", emptyMap())
        assertNotNull(GxDslExtensions.getFieldById(form, "CART_ITEM_REMOVE_ID" + item.id))
        // Selects an agent by the index after the comma before paying. Both actions run on the
        // same form object, in that order.
        cart.calc(form, "ACTION_AGENT_SELECT,1")
        val paid = cart.calc(form, "ACTION_AGENT_PAY")
        // Paying yields a ROUTE param on the payment path, and the session's invoices are left
        // empty.
        assertTrue(paid.formParams.getParamByString("ROUTE")!!.startsWith("/sg/payments/pay/unp/"))
        assertTrue(AppComponent.get(host).sessionHolder().sessionManager.invoices.value.isEmpty())
    }

    /** Home's view made anew (the device turned) lets go of its old cart view: that view's model stops following the card. */
    @Test
    fun homeMadeAnewStopsTheOldCartViewModel() {
        val host = mainScreen()
        val cartView = (host.shown() as HomeFragment).pollCard!!
        // The view model sits behind a lazy delegate field named model$delegate. Reflection reads
        // that field and forces the Lazy, so the test holds the very model the view uses.
        val model = (CartView::class.java.getDeclaredField("model\$delegate").apply { isAccessible = true }.get(cartView) as Lazy<*>).value as CartViewModel
        host.recreate()
        // isActive turns false once the scope is cancelled. takeIf maps true to null, so waitFor
        // keeps polling until then.
        waitFor { model.viewModelScope.isActive.takeIf { !it } }
    }

    /** InvoiceManager's rules: no duplicate invoice, a sum above zero; the cart form's remove action removes the item. */
    @Test
    fun cartRules() = runBlocking {
        val host = mainScreen()
        val item = host.putFirstInvoiceInCart()
        val manager = AppComponent.get(host).sessionHolder().sessionManager
        val invoice = ((host.shown() as HomeFragment).adapter!!.items.first { it is InvoiceItem } as InvoiceItem).invoice
        // Reloads the same pan and invoice with a chosen period, so the manager's rules can be hit
        // one at a time.
        val load = { period: Int ->
            runBlocking { manager.loadInvoice(item.pan, invoice.cardInvoice?.toJson(), invoice.abonentServices.toJson(), period) }
        }
        // Period 300000 is rejected as a duplicate of the invoice already in the cart, and 190001
        // because the sum is not above zero. Both throw IllegalArgumentException with these
        // messages.
        assertTrue(assertThrows(IllegalArgumentException::class.java) { load(300000) }.message!!.startsWith("Нельзя добавить одинаковые счета"))
        assertEquals("Сумма должна быть больше нуля", assertThrows(IllegalArgumentException::class.java) { load(190001) }.message)
        val cart = CartFormStateApp(AppComponent.get(host).presenter.syncService) { null }
        // Removing by the item's id leaves the manager with no invoices, since the cart held only
        // this one.
        cart.calc(cart.api("", emptyMap()), "CART_ITEM_REMOVE_ID" + item.id)
        assertTrue(manager.invoices.value.isEmpty())
    }
}
