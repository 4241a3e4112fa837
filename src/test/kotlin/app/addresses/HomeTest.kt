/*
 * Checks the home screen through its real views. mainScreen gives the host screen, and waitFor
 * polls until a lambda yields a value. Rows are found by the InvoiceItem kept in their tag. The
 * second test uses another seeded account and reads the cart from the session manager.
 */
package app.addresses

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import app.card.InvoiceItem
import app.ui6.HomeFragment
import app.util2.AppComponent
import com.telrotec.mobile.R
import money.Money
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.mainScreen
import testing.shown
import testing.waitFor

/** Home: after sign-in the main screen lists the card's address and its invoice, with the period spinner. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun homeShowsAddressesAndInvoices() {
        val host = mainScreen()
        // takeIf gives null until the row is both found and shown, so waitFor keeps polling and
        // the checks below run on a laid-out list.
        val row = waitFor { host.findViewById<TextView?>(R.id.item_default_name)?.takeIf { it.isShown } }
        val home = host.shown() as HomeFragment
        assertEquals(listOf(0, 2), home.adapter!!.items.map { it.type.code })
        assertEquals("Теплосеть; Водоканал", row.text.toString())
        val spinner = host.findViewById<Spinner>(R.id.item_default_spinner)
        assertEquals(View.VISIBLE, spinner.visibility)
        assertEquals("Задолженность", spinner.selectedItem.toString())
        assertEquals(2, spinner.adapter.count)
    }

    /** Another period picked in a row's spinner shows that period's sum, and the cart switch pays it. */
    @Test
    fun pickedPeriodShowsItsSumForTheCart() {
        val host = mainScreen("+79000000011", "secret11")
        val row = waitFor { invoiceRow(host.window.decorView, "Водоканал") }
        val spinner = row.findViewById<Spinner>(R.id.item_default_spinner)
        // Picks the first entry other than the debt entry, so the test does not depend on the
        // order of the months.
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it) != "Задолженность" })
        // The value text changes asynchronously. Waiting for 80.00 makes sure the new period's sum
        // is shown before the switch is clicked.
        waitFor { row.findViewById<TextView>(R.id.item_default_value).text.takeIf { it.contains("80.00") } }
        row.findViewById<View>(R.id.item_default_switch).performClick()
        val cart = AppComponent.get(host).sessionHolder().sessionManager
        // Money(8000) is the 80.00 shown on the row, with the sum counted in hundredths.
        assertEquals(Money(8000), waitFor { cart.invoices.value.firstOrNull() }.items.single().summ)
    }

    /**
     * Walks the view tree depth-first and returns the first view whose tag is an InvoiceItem with
     * the given names. It gives null when nothing matches, which keeps waitFor polling.
     */
    private fun invoiceRow(v: View, name: String): View? = v.takeIf { (it.tag as? InvoiceItem)?.invoice?.names == name }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { invoiceRow(g.getChildAt(it), name) } }
}
