package app.addresses

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import app.ui6.HomeFragment
import com.telrotec.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.mainScreen
import testing.shown
import testing.waitFor

/** Issue 8, home: after sign-in the main screen lists the card's address and its invoice, with the period spinner. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun homeShowsAddressesAndInvoices() {
        val host = mainScreen()
        val row = waitFor { host.findViewById<TextView?>(R.id.item_default_name)?.takeIf { it.isShown } }
        val home = host.shown() as HomeFragment
        assertEquals(listOf(0, 2), home.adapter!!.items.map { it.type.code })
        assertEquals("Теплосеть; Водоканал", row.text.toString())
        val spinner = host.findViewById<Spinner>(R.id.item_default_spinner)
        assertEquals(View.VISIBLE, spinner.visibility)
        assertEquals("Задолженность", spinner.selectedItem.toString())
        assertEquals(2, spinner.adapter.count)
    }
}
