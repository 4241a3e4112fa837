package addresses

import app.ui6.ActionLambda
import app.ui6.MarketsFragment
import app.util2.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import ru.sellenex.api.form.dsl.GxDslExtensions.getFieldById
import org.robolectric.RobolectricTestRunner
import testing.mainScreen
import testing.runApp
import testing.waitFor

/** The home selector (route /sg/, built into the market app) offers the providers' home screens; picking one shows the account's invoices by address. */
@RunWith(RobolectricTestRunner::class)
class HomeSelectorTest {
    @Test
    fun selectorOffersProviderHomesAndPicksOne() {
        val session = AppComponent.from(mainScreen())
        val invoice = waitFor { session.cardSubject.value?.value?.items?.firstOrNull { it.abonentServices.isNotEmpty() } }
        val app = MarketsFragment().createGxApp(session, ActionLambda(8, null, null))
        val selector = runApp { app.api("homeCalculator", emptyMap()) }
        assertEquals("HOME_SELECTOR_FORM", selector.id)
        assertEquals("Главный экран", selector.title)
        val home = runApp { app.calc(selector, "HOME_SELECTOR_ACTION_SG1") }
        assertEquals("DEFAULT_SG_FORM_ID1", home.id)
        assertTrue(home.containers!!.any { it?.id == "group;" + invoice.abonentServices.first().invoiceId })
        // Picking a month in an invoice's period picker rebuilds the home with that month.
        val picker = home.getFieldById("INVOICE_PERIOD_ID;" + invoice.abonentServices.first().invoiceId)!!
        picker.value = picker.possibleValues!!.first { !it.startsWith("долг") }
        val picked = runApp { app.calc(home, picker.id) }.getFieldById(picker.id)!!.value!!
        assertEquals(picker.value!!.split(";")[1], picked.split(";")[1])
    }
}
