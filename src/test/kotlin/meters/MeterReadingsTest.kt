/*
 * Drives the meters feature two ways. The first test signs in, opens the counters tab and edits a
 * reading on the screen, checking the consumption warning, the refusal of a reading below the
 * previous one and whether the send button is enabled, then polls the backend until meter 1101
 * holds the sent value. The second builds the meter app straight from
 * CountersFragment.createGxApp, fills its older request form and checks the total that calc
 * returns.
 */
package meters

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui6.ActionLambda
import app.ui6.CountersFragment
import app.util2.AppComponent
import com.telrotec.mobile.R
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sellenex.api.form.dsl.GxDslExtensions.getFieldById
import testing.composeNodes
import testing.current
import testing.fieldsClick
import testing.forms2Shown
import testing.formsShow
import testing.forms2Type
import testing.mainScreen
import testing.runApp
import testing.signedIn
import testing.waitFor

/** The meters app of the main screen's "Счётчики" tab (MetersAppFragment.createGxApp), against stubs/backend. */
@RunWith(RobolectricTestRunner::class)
class MeterReadingsTest {
    @Test
    fun readingTypedOnTheScreenIsSent() {
        val host = mainScreen("+79000000011", "secret11")
        host.bottomNavigation!!.selectedItemId = R.id.navigation_counters
        host.current<CountersFragment>()
        val root = host.window.decorView
        val list = formsShow(root) { "Кухня м³" in it && "Ванная м³" in it }
        // Every shown text is checked: none may end with the "(offline)" mark.
        assertFalse(list.toString(), list.any { it.endsWith("(offline)") })
        fieldsClick(root, "Кухня м³")
        formsShow(root) { "текущие показания" in it }
        forms2Type(root, "текущие показания", "70.000") // 60 over the previous 10: above maxConsum 50
        formsShow(root) { "большой расход: 60" in it }
        forms2Type(root, "текущие показания", "5.000") // below the previous reading: refused
        formsShow(root) { s -> s.any { it.startsWith("превышен расход") } }
        assertFalse(sendEnabled(root))
        // 30 over the previous 10 gives a consumption of 20, within the limit, so the warning goes
        // and sending is allowed.
        forms2Type(root, "текущие показания", "30.000")
        formsShow(root) { "расход: 20" in it && sendEnabled(root) }
        fieldsClick(root, "Передать показания")
        val service = AppComponent.from(host).presenter.syncService
        // Polls the backend's counters for the card until meter 1101 reads 30; compareTo ignores
        // scale, so 30.000 counts as equal to 30.
        waitFor { runApp { service.rpcMobile.getCounters(service.getCurrentPan()) }!!.flatMap { it!!.counters.orEmpty() }
            .first { it!!.id == 1101L }!!.current?.takeIf { it.bigDecimal.compareTo(BigDecimal("30")) == 0 } }
    }

    private fun sendEnabled(root: android.view.View): Boolean {
        forms2Shown(root)
        // The Disabled flag sits on the clickable button's node, not on its text, so the search
        // climbs from the text to the nearest ancestor with a Role, stopping at the root.
        var node = composeNodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Передать показания" } }
        while (SemanticsProperties.Role !in node.config && node.parent != null) node = node.parent!!
        return SemanticsProperties.Disabled !in node.config
    }

    @Test
    fun olderRequestForm() {
        val app = CountersFragment().createGxApp(signedIn(), ActionLambda(8, null, null))
        val form = runApp { app.api("userRequestMeterOld", mapOf("invoiceId" to "inv-1", "id" to "meter-app")) }
        form.getFieldById("counter")?.value = "101 Кухня"
        form.getFieldById("date")?.value = "2026-12-20"
        form.getFieldById("count")?.value = "2"
        // calc runs the form's next action and returns the resulting form; with a count of 2 its
        // total is 1800.00.
        val done = runApp { app.calc(form, "FOOTER_ACTION_NEXT") }
        assertEquals("1800.00", done.getFieldById("total")?.value)
    }
}
