package testing

import android.view.View
import androidx.fragment.app.Fragment
import app.cart2.CartFormStateApp
import app.ui6.ActionLambda
import app.ui6.PaymentsFragment
import app.util2.AppComponent
import com.telrotec.mobile.R
import kotlinx.coroutines.runBlocking
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.api.form.dsl.GxDslExtensions.getParamByString
import ru.sellenex.app.api.IGxApiApp

/** The fragment the host shows now. */
fun HostFragmentActivity.shown(): Fragment? = supportFragmentManager.fragments.lastOrNull { it.isVisible }

/** Home's invoice row: its "to cart" switch turned on (CheckedChangeListener → InvoiceManager), the cart's first item. */
fun HostFragmentActivity.putFirstInvoiceInCart(): cart.CartItem {
    waitFor { findViewById<View?>(R.id.item_default_switch)?.takeIf { it.isShown } }.performClick()
    val cart = app.util2.AppComponent.get(this).sessionHolder().sessionManager
    return waitFor { cart.invoices.value.firstOrNull() }
}

/** Home's first invoice into the cart, the cart form's agent chosen and "pay" pressed (cartSave): the new payment's unp. */
fun HostFragmentActivity.checkOut(): String = runBlocking {
    putFirstInvoiceInCart()
    val cart = CartFormStateApp(AppComponent.get(this@checkOut).presenter.syncService) { null }
    val form = cart.api("", emptyMap())
    cart.calc(form, "ACTION_AGENT_SELECT,1")
    cart.calc(form, "ACTION_AGENT_PAY").formParams.getParamByString("ROUTE")!!.substringAfterLast('/')
}

/** The payments app the PAYS screen builds (PaymentsFragment.createGxApp). */
fun HostFragmentActivity.paymentsApp(): IGxApiApp = PaymentsFragment().createGxApp(AppComponent.from(this), ActionLambda(8, null, null))

/** A form as its JSON text (fields, containers and params), for looking up what it shows. */
fun ru.sellenex.api.form.GxForm.text(): String = kotlinx.serialization.json.Json.encodeToString(ru.sellenex.api.form.GxForm.serializer(), this)

/** The editor of the host's first service on the screen (INVOICE_SERVICE), "100" typed into "Сумма" and taken by "Далее". */
fun HostFragmentActivity.serviceEditor(singlePay: Boolean): View {
    val invoice = waitFor { AppComponent.from(this).cardSubject.value?.value?.items?.firstOrNull { it.abonentServices.isNotEmpty() } }
    open<app.ui6.InvoiceServiceFragment>(app.button.ScreenState.INVOICE_SERVICE, app.button.MessageCurrentExtFinance(invoice.abonentServices.first(), 300000, true, singlePay))
    formsShow(window.decorView) { "Сумма" in it }
    forms2Type(window.decorView, "Сумма", "100")
    forms2Settle()
    formPress(window.decorView, "Далее")
    return window.decorView
}

/** Presses the form button or row showing [text] under [root] once it shows, and lets what it sends settle. */
fun formPress(root: View, text: String) {
    formsShow(root) { text in it }
    fieldsClick(root, text)
    forms2Settle()
}
