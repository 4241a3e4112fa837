/*
 * Builds a history form with one bar chart card per requested meter and a header for picking
 * address and year. The class serves as a form-building function: invoke sets the title, then for
 * each id in meterIds asks chartData for twelve monthly values drawn from meterHistory and adds a
 * card only when that data exists, and finally fills the head with meterHistoryHeader.
 */
package app.form.meter

import app.serializers.GxAddressFine
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale
import meters.MeterHistoryItem
import meters.meterHistoryChart
import meters.meterHistoryHeader
import ru.sellenex.api.form.GxFormChartData
import ru.sellenex.api.form.GxFormChartLegendDescription
import ru.sellenex.api.form.GxFormChartLegendStyle
import ru.sellenex.api.form.GxFormChartType
import ru.sellenex.api.form.dsl.GxFormScope

internal class MeterHistoryForm(
    private val meterIds: List<String>,
    private val meters: List<MeterHistoryItem>,
    private val addresses: List<GxAddressFine>,
    private val addressId: String?,
    private val years: List<String>,
    private val year: String?,
    private val meterHistory: List<MeterHistoryItem>,
) : (GxFormScope.FullScope) -> Unit {

    // Month names of the chart legend, January first.
    private val monthNames = Month.entries.map { it.getDisplayName(TextStyle.FULL_STANDALONE, Locale("ru")) }


    override fun invoke(p1: GxFormScope.FullScope) {
        with(p1) {
            title = "История"
            this@MeterHistoryForm.meterIds.forEach { meterId ->
                val data = chartData(meterId)
                if (data != null) {
                    // Cannot fail here: chartData returns non-null only when meterHistory holds an
                    // item with this id.
                    val meterItem = meterHistory.first { it.meter.id == meterId }
                    cart(meterItem.meters.serviceName) {
                        meterHistoryChart(meterItem, data)
                    }
                }
            }
            head {
                meterHistoryHeader(addresses, addressId, years, year)
            }
        }
    }

    // Monthly readings of the meter; null when no month has a value above zero
    private fun chartData(meterId: String): GxFormChartData? {
        if (meterHistory.isEmpty()) return null
        val meterItems = meterHistory.filter { it.meter.id == meterId }
        if (meterItems.isEmpty()) return null

        // The series is keyed by the year of the first matching item in list order.
        val year = meterItems.first().date.date.year.toString()
        val meterItem = meterItems.first { it.meter.id == meterId }

        // One entry per month with zero-padded keys: index 2 gives month 3 and key "03"; a month
        // with no reading, or one whose indication does not parse as a number, gets 0.0.
        val valuesByMonth = monthNames.mapIndexed { index, _ ->
            val monthNumber = index + 1
            // The latest reading within the month
            val latest = meterItems
                .filter { it.date.date.monthValue == monthNumber }
                .maxByOrNull { it.date }
            monthNumber.toString().padStart(2, '0') to (latest?.indication?.toDoubleOrNull() ?: 0.0)
        }.toMap()
        // A meter whose twelve values are all zero or negative gets no card.
        if (valuesByMonth.values.none { it > 0.0 }) return null

        return GxFormChartData(
            mapOf(year to valuesByMonth),
            null,
            null,
            valuesByMonth.keys.map {
                // Maps each key back to its month name, e.g. "03" becomes monthNames[2].
                GxFormChartLegendDescription(monthNames[it.toInt() - 1], null, false)
            },
            GxFormChartLegendStyle.TABLE,
            null,
            null,
            null,
            GxFormChartType.V_BAR,
            null,
            null,
            meterItem.meter.measure ?: "значения",
            "Месяцы",
            1.0f,
        )
    }
}
