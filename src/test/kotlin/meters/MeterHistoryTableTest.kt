package meters

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.fieldsClick
import testing.formsShow
import testing.meterHistory
import testing.monthNow

/** The meters' history (/sg/meters/history) switched from the chart to the table on the screen. */
@RunWith(RobolectricTestRunner::class)
class MeterHistoryTableTest {
    @Test
    fun historySwitchesToTheTable() {
        val root = meterHistory("+79000000011", "secret11", 1102L, "24.500").window.decorView
        formsShow(root) { "Таблица" in it && "${monthNow()}: 24.5" in it && "24.500" !in it }
        fieldsClick(root, "Таблица")
        formsShow(root) { "24.500" in it && "${monthNow()}: 24.5" !in it }
    }
}
