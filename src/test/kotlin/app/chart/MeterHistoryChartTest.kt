package app.chart

import app.button.ScreenState
import app.serialization2.NumDecimal
import app.ui6.CountersFragment
import app.util2.AppComponent
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.forms2Shown
import testing.mainScreen
import testing.runApp
import testing.show
import testing.waitFor

/** Issue 6: the meter history's chart (a LABEL field with a CHART param) drawn by FormUi through KeyPredicate kind 4, user 1000013. */
@RunWith(RobolectricTestRunner::class)
class MeterHistoryChartTest {
    @Test
    fun meterHistoryShowsTheChartAndItsLegend() {
        val host = mainScreen("+79000000013", "secret13")
        val service = AppComponent.from(host).presenter.syncService
        runApp { service.rpcMobile.sendCounterNewIndication(1301L, NumDecimal(BigDecimal("42.500")), 0, null, null); service.ok.requestCounters(true) }
        val meters = host.show<CountersFragment>(ScreenState.COUNTERS)
        val app = waitFor { meters.navigator?.takeIf { it.regularDestination().current.value != null } }
        runApp { app.navigateTo(host, "/sg/meters/history") }
        val month = LocalDate.now().month.getDisplayName(TextStyle.FULL_STANDALONE, Locale("ru"))
        val shown = waitFor { forms2Shown(host.window.decorView).takeIf { "$month: 42.5" in it } }
        assertTrue(shown.toString(), shown.containsAll(listOf("Холодная вода", "январь: 0")))
    }
}
