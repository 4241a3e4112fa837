package meters

import app.serialization2.NumDecimal
import app.ui6.ActionLambda
import app.ui6.CountersFragment
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sellenex.api.form.dsl.GxDslExtensions.getFieldById
import testing.runApp
import testing.waitFor
import testing.signedIn

/** Issue 9: the meters app that the COUNTERS screen builds (MetersAppFragment.createGxApp), against stubs/backend. */
@RunWith(RobolectricTestRunner::class)
class MeterReadingsTest {
    private val session = signedIn()
    private val service = session.presenter.syncService
    private val app = CountersFragment().createGxApp(session, ActionLambda(8, null, null))

    @Test
    fun sendReading() {
        // The list comes in on a pull to refresh (nothing loads the meters when the pan is set; see the report).
        val list = runApp { app.calc(app.api("metersCalculator", emptyMap()), "GxConstant-onRefresh") }.toString()
        assertTrue(list, list.contains("ул. Лесная, д. 5"))
        val (groupId, id) = Regex("/sg/meters/([^/]+)/(101)").find(list)!!.destructured
        val item = runApp { app.api("meterCalculator", mapOf("groupId" to groupId, "id" to id)) }
        item.getFieldById("METER_EDIT_CURRENT_ID")!!.value = "180.000"
        val large = runApp { app.change(item, item.getFieldById("METER_EDIT_CURRENT_ID")) }
        assertTrue(large.getFieldById("METER_EDIT_CURRENT_ID")!!.desc!!.startsWith("большой расход"))
        val zero = runApp { app.calc(large, "METER_ACTION_SEND_ZERO_ID") }
        assertEquals("123.456", zero.getFieldById("METER_EDIT_CURRENT_ID")!!.value)
        zero.getFieldById("METER_EDIT_CURRENT_ID")!!.value = "130.000"
        val typed = runApp { app.change(zero, zero.getFieldById("METER_EDIT_CURRENT_ID")) }
        runApp { app.calc(typed, "METER_ACTION_SEND_ID") }
        val counter = runApp { service.rpcMobile.getCounters(service.getCurrentPan()) }!!.flatMap { it!!.counters!! }.first { it!!.id == 101L }!!
        assertEquals(0, BigDecimal("130").compareTo(counter.current!!.bigDecimal))
    }

    @Test
    fun historyByAddressAndYear() {
        runApp { service.rpcMobile.sendCounterNewIndication(102L, NumDecimal(BigDecimal("90.100")), 0, null, null) }
        val today = java.time.LocalDate.now()
        // The pan reaches the meters' service in the background after sign-in: reload the meters and ask again until the
        // chart has the new reading.
        val history = waitFor { runApp { service.ok.requestCounters(true); app.api("metersHistoryCalculator", emptyMap()) }.takeIf { h ->
            h.fields!!.firstOrNull { it!!.name == "Холодная вода" }.toString().contains("\"%02d\":90.1".format(today.monthValue)) } }
        assertEquals(listOf("ул. Лесная, д. 5, кв. 12", "${today.year}"), history.fields!!.filter { it!!.type.toString() == "LABEL" && it.toString().contains("HEADER") }.map { it!!.name })
    }

    @Test
    fun olderRequestForm() {
        val form = runApp { app.api("userRequestMeterOld", mapOf("invoiceId" to "inv-1", "id" to "meter-app")) }
        form.getFieldById("counter")?.value = "101 Кухня"
        form.getFieldById("date")?.value = "2026-12-20"
        form.getFieldById("count")?.value = "2"
        val done = runApp { app.calc(form, "FOOTER_ACTION_NEXT") }
        assertEquals("1800.00", done.getFieldById("total")?.value)
    }
}
