/*
 * Taps home's invoice row and waits for InvoiceFragment and its two items. It then taps the first
 * item, enters 100 in the dialog that opens, and checks that the matching service's finance row
 * for the source's period ends up holding Money(10000).
 */
package app.invoices

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.items.ItemViewHolder
import app.ui6.InvoiceFragment
import app.util2.AppComponent
import com.telrotec.mobile.R
import money.Money
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.mainScreen
import testing.shown
import testing.waitFor

/** An invoice and a service: home's invoice row opens the invoice with its services; a service's sum is set there. */
@RunWith(RobolectricTestRunner::class)
class InvoiceTest {
    @Test
    fun invoiceAndItsService() {
        val host = mainScreen()
        waitFor { host.findViewById<View?>(R.id.item_default_name_desc)?.takeIf { it.isShown } }.performClick()
        val screen = waitFor { host.shown() as? InvoiceFragment }
        // Items arrive asynchronously; waitFor returns the list once it is non-empty, and its size
        // must then be 2.
        assertEquals(2, waitFor { screen.adapter?.items?.takeIf { it.isNotEmpty() } }.size)
        val list = screen.recyclerView!!
        waitFor { list.findViewHolderForAdapterPosition(0) as? ItemViewHolder }.nameDescLayout.performClick()
        val dialog = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        val input = findEdit(dialog.window!!.decorView)!!
        // The dialog input's hint carries a service name, which selects the service whose finances
        // are checked below.
        val service = screen.source!!.abonentServices.first { it.serviceName == input.hint.toString() }
        input.setText("100")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // timeoutMillis serves as the period key that each finance row's period is matched
        // against.
        val period = screen.source!!.timeoutMillis
        // The typed 100 is expected as Money(10000); the value is read from the service object the
        // fragment holds, so it is polled until it changes.
        assertEquals(Money(10000), waitFor { service.finances?.finances?.firstOrNull { it?.period == period }?.summ?.takeIf { it == Money(10000) } })
    }

    /**
     * Searches the view tree depth-first and returns the first EditText, or null when the tree has
     * none.
     */
    private fun findEdit(v: View): EditText? = v as? EditText
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findEdit(g.getChildAt(it)) } }
}
