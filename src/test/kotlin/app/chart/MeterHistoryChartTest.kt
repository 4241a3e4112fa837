package app.chart

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.forms2Shown
import testing.meterHistory
import testing.monthNow
import testing.waitFor

/** The meter history's chart (a LABEL field with a CHART param) drawn by FormUi through KeyPredicate kind 4, user 1000013. */
@RunWith(RobolectricTestRunner::class)
class MeterHistoryChartTest {
    @Test
    fun meterHistoryShowsTheChartAndItsLegend() {
        val host = meterHistory("+79000000013", "secret13", 1301L, "42.500")
        val shown = waitFor { forms2Shown(host.window.decorView).takeIf { "${monthNow()}: 42.5" in it } }
        assertTrue(shown.toString(), shown.containsAll(listOf("Холодная вода", "январь: 0")))
    }
}
