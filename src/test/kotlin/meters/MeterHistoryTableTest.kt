package meters

import app.serialization2.NumDecimal
import app.ui6.CountersFragment
import app.util2.AppComponent
import com.telrotec.mobile.R
import java.math.BigDecimal
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.current
import testing.fieldsClick
import testing.formsShow
import testing.mainScreen
import testing.runApp
import testing.waitFor

/** Issue 22: the meters' history (/sg/meters/history) switched from the chart to the table on the screen. */
@RunWith(RobolectricTestRunner::class)
class MeterHistoryTableTest {
    @Test
    fun historySwitchesToTheTable() {
        val host = mainScreen("+79000000011", "secret11")
        val service = AppComponent.from(host).presenter.syncService
        runApp { service.rpcMobile.sendCounterNewIndication(1102L, NumDecimal(BigDecimal("24.500")), 0, null, null); service.ok.requestCounters(true) }
        host.bottomNavigation!!.selectedItemId = R.id.navigation_counters
        val app = waitFor { host.current<CountersFragment>().navigator?.takeIf { it.regularDestination().current.value != null } }
        runApp { app.navigateTo(host, "/sg/meters/history") }
        val root = host.window.decorView
        formsShow(root) { "Таблица" in it && "декабрь: 24.5" in it && "24.500" !in it }
        fieldsClick(root, "Таблица")
        formsShow(root) { "24.500" in it && "декабрь: 24.5" !in it }
    }
}
