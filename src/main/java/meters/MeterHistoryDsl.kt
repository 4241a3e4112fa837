package meters

import app.serializers.GxAddressFine
import ru.sellenex.api.form.GxFormChartData
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.dsl.GxDslExtensions.toStringValue
import ru.sellenex.api.form.dsl.GxFormContainerScope
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope

/**
 * The chart of one meter's monthly readings.
 */
internal fun GxFormFieldStaticScope.Chart.meterHistoryChart(item: MeterHistoryItem, data: GxFormChartData) {
    desc = item.name
    chartData = data
}

/**
 * The history header: the address selector (when there is more than one address), the year
 * selector and the view selector. Their ids are the ones MetersHistoryFormState.calc handles.
 */
internal fun GxFormContainerScope.GroupScope.meterHistoryHeader(
    addresses: List<GxAddressFine>,
    addressId: String?,
    years: List<String>,
    year: String?,
) {
    val addressValues = addresses.map { GxPossibleValue(id = it.id, name = it.name, desc = it.description).toStringValue() }
    val currentAddress = addresses.firstOrNull { it.id == addressId }
    if (addresses.size > 1) {
        list(
            "Адрес",
            addressValues,
            "METERS_HISTORY_ADDRESS_SELECTOR_ID",
            currentAddress?.let { GxPossibleValue(id = it.id, name = it.name, desc = it.description).toStringValue() },
        )
    } else if (currentAddress != null) {
        label(currentAddress.name)
    }
    if (years.size > 1) {
        listTab(null, years, "METERS_HISTORY_YEAR_SELECTOR_ID", year)
    } else if (year != null) {
        label(year)
    }
    listTab(null, ViewOption.entries.map { it.value }, "METERS_HISTORY_VIEW_SELECTOR_ID", MetersHistoryForm.viewOption.value)
}

/**
 * The table view: the header, then one group per month with the readings of that month.
 */
internal fun GxFormScope.FullScope.meters(
    meters: List<MeterHistoryItem>,
    addresses: List<GxAddressFine>,
    currentAddressId: String?,
    allYears: List<String>,
    currentYear: String?,
    itemsByMonths: Map<String, List<MeterHistoryItem>>,
) {
    title = "История"
    head {
        meterHistoryHeader(addresses, currentAddressId, allYears, currentYear)
    }
    itemsByMonths.entries.forEachIndexed { index, (month, items) ->
        group("METERS_HISTORY_MONTH_$index") {
            header(month)
            items.forEach { item ->
                label(item.name) {
                    value = item.indication
                    desc = listOfNotNull(item.consum.takeIf { it.isNotEmpty() }, item.warning).joinToString("\n")
                }
            }
        }
    }
}
