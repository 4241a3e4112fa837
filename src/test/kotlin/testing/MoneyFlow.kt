package testing

import android.view.View
import androidx.fragment.app.Fragment
import com.telrotec.mobile.R
import ru.sellenex.android.app.ui.HostFragmentActivity

/** The fragment the host shows now. */
fun HostFragmentActivity.shown(): Fragment? = supportFragmentManager.fragments.lastOrNull { it.isVisible }

/** Home's invoice row: its "to cart" switch turned on (CheckedChangeListener → InvoiceManager), the cart's first item. */
fun HostFragmentActivity.putFirstInvoiceInCart(): cart.CartItem {
    waitFor { findViewById<View?>(R.id.item_default_switch)?.takeIf { it.isShown } }.performClick()
    val cart = app.util2.AppComponent.get(this).sessionHolder().sessionManager
    return waitFor { cart.invoices.value.firstOrNull() }
}
