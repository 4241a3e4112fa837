package app.form.meter

import app.util2.TimeUtils
import kotlinx.datetime.number
import meters.MeterHistoryItem
import meters.meterHistoryChart
import meters.meterHistoryHeader
import ru.sellenex.api.form.GxFormChartData
import ru.sellenex.api.form.GxFormChartLegendDescription
import ru.sellenex.api.form.GxFormChartLegendStyle
import ru.sellenex.api.form.GxFormChartType
import ru.sellenex.api.form.dsl.GxFormScope

/**
 * Builds the history form: one chart per meter with readings, then the header.
 */
internal class MeterHistoryForm(
    private val meterIds: List<String>,
    private val meters: List<Any?>,
    private val years: String,
    private val periods: ArrayList<Any?>,
    private val month: String,
    private val meterHistory: ArrayList<MeterHistoryItem>,
) : (GxFormScope.FullScope) -> Unit {

    override fun invoke(p1: GxFormScope.FullScope) {
        with(p1) {
            title = "История"
            // Meters with no positive monthly value get no chart.
            this@MeterHistoryForm.meterIds.forEach { meterId ->
                val data = chartData(meterId)
                if (data != null) {
                    // chartData returned non-null, so a matching item exists and first cannot
                    // throw.
                    val meterItem = meterHistory.first { it.meter.id == meterId }
                    cart(meterItem.group.title) {
                        meterHistoryChart(meterItem, data)
                    }
                }
            }
            head {
                meterHistoryHeader(meters, periods, years, month)
            }
        }
    }

    // Monthly readings of the meter; null when no month has a value above zero
    private fun chartData(meterId: String): GxFormChartData? {
        if (meterHistory.isEmpty()) return null
        val meterItems = meterHistory.filter { it.meter.id == meterId }
        if (meterItems.isEmpty()) return null

        // The year label comes from the first item only. Readings from other years still fall into
        // the same month slots.
        val year = meterItems.first().date.dateTime.year.toString()
        val meterItem = meterItems.first { it.meter.id == meterId }

        val valuesByMonth = TimeUtils.monthNames.mapIndexed { index, _ ->
            val monthNumber = index + 1
            // The latest reading within the month
            val latest = meterItems
                .filter { it.date.dateTime.month.number == monthNumber }
                .maxByOrNull { it.date.dateTime }
            // Months with no reading, or with a value that is not a number, count as 0.0. For
            // example, index 2 gives the key "03".
            monthNumber.toString().padStart(2, '0') to (latest?.value?.toDoubleOrNull() ?: 0.0)
        }.toMap()
        // A meter whose values are all zero or negative has no chart.
        if (valuesByMonth.values.none { it > 0.0 }) return null

        return GxFormChartData(
            mapOf(year to valuesByMonth),
            null,
            null,
            valuesByMonth.keys.map {
                // The keys round-trip to indices: "03" becomes 3, which gives monthNames[2].
                GxFormChartLegendDescription(TimeUtils.monthNames[it.toInt() - 1], null, false)
            },
            GxFormChartLegendStyle.TABLE,
            null,
            null,
            null,
            GxFormChartType.V_BAR,
            null,
            null,
            meterItem.meter.unit ?: "значения",
            "Месяцы",
            1.0f,
        )
    }
}
