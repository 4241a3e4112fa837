package testing

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.sellenex.android.app.ui.HostFragmentActivity

/** Signs in with the seeded phone login and starts the main screen the login opens. */
fun openHome(): HostFragmentActivity = openHome("+79000000001", "secret1")

fun openHome(phone: String, password: String): HostFragmentActivity {
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.findViewById<EditText>(R.id.login_user).setText(phone)
    login.findViewById<EditText>(R.id.pin).setText(password)
    login.findViewById<View>(R.id.login_button).performClick()
    val next = waitFor { shadowOf(login).nextStartedActivity }
    return Robolectric.buildActivity(HostFragmentActivity::class.java, next).setup().get()
}

/** The fragment the host shows now. */
fun HostFragmentActivity.shown(): Fragment? = supportFragmentManager.fragments.lastOrNull { it.isVisible }

/** Texts of the views on screen. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
    else -> emptyList()
}

/** Home's invoice row: its "to cart" switch turned on (CheckedChangeListener → InvoiceManager), the cart's first item. */
fun HostFragmentActivity.putFirstInvoiceInCart(): cart.CartItem {
    waitFor { findViewById<View?>(R.id.item_default_switch)?.takeIf { it.isShown } }.performClick()
    val cart = app.util2.AppComponent.get(this).sessionHolder().sessionManager
    return waitFor { cart.invoices.value.firstOrNull() }
}
