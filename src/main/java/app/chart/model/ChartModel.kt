/*
 * Turns a form's chart data, a map of row keys to maps of series keys and values, into chart-ready
 * values. Properties computed at construction derive the keys, the largest value, a color list and
 * one GxChartCategory per shown item. A single row is shown by its series, and several rows by
 * their totals. Initializers run top to bottom, so chartColors must stay above categories.
 */
package app.chart.model

import app.actions.ViewModelBase
import app.chart.util.newMethodColors
import app.chart.util.preciseStringValue
import app.runtime.GxSessionClient

import o3.*
import o3.k0_2
import o3.s_2

import ru.sellenex.api.form.GxFormChartData
import ru.sellenex.api.form.GxFormChartLegendDescription
import ru.sellenex.api.form.GxFormChartLegendStyle
import ru.sellenex.api.form.GxFormField

class ChartModel(network: GxSessionClient, field: GxFormField, val formData: GxFormChartData) : ViewModelBase(6) {

    /**
     * A missing color list gives an empty one, so chartColors falls back to newMethodColors.
     */
    val dataColors: ArrayList<s_2> = (formData.colors ?: emptyList()).mapTo(ArrayList()) { s_2(k0_2.e(it.red, it.green, it.blue)) }
    val decimals: Int? = formData.decimals
    val legendStyle: GxFormChartLegendStyle = formData.legendStyle ?: GxFormChartLegendStyle.FLOW
    val legendDescription: List<GxFormChartLegendDescription>? = formData.legendDescription
    val hasBaseline: Boolean = formData.baseline != null

    val dataKeys: List<String> = formData.data.keys.toList()

    val firstRowValues: List<Double> = (formData.data.keys.firstOrNull()?.let { formData.data[it] } ?: emptyMap()).values.toList()

    val seriesKeys: List<String> = formData.data.values.flatMap { it.keys }.distinct()
    /**
     * maxOf throws on an empty collection, so construction needs at least one row, and maxValue
     * also needs a value in every row.
     */
    val maxSeriesCount: Int = formData.data.values.maxOf { it.size }
    val isSingleRow: Boolean = dataKeys.size <= 1
    val maxValue: Float = formData.data.values.maxOf { values -> values.values.maxOf { it }.toFloat() }

    // one color per shown item, plus one for the baseline if there is one
    val chartColors: List<s_2> = (if (hasBaseline) 1 else 0).let { baselineSlot ->
        when {
            // Example: one row with three series plus a baseline needs four colors, and fewer
            // supplied colors mean newMethodColors(4) is used instead.
            isSingleRow && dataColors.size >= maxSeriesCount + baselineSlot -> dataColors
            isSingleRow -> newMethodColors(maxSeriesCount + baselineSlot)
            dataColors.size >= dataKeys.size + baselineSlot -> dataColors
            else -> newMethodColors(dataKeys.size + baselineSlot)
        }
    }

    val categories: ArrayList<GxChartCategory> = when {
        // Single row: values 1 and 3 sum to 4, giving percents 25 and 75.
        dataKeys.size == 1 -> (formData.data.keys.firstOrNull()?.let { formData.data[it] } ?: emptyMap()).let { data ->
            val rowValues = data.values.toList()
            val rowValuesSum = rowValues.sum()
            val rowPercents = rowValues.map { i -> (i * 100) / rowValuesSum }

            val rowLegends: List<GxFormChartLegendDescription> = data.keys.toList().mapIndexed { i, rowLegend ->
                legendDescription?.getOrNull(i)
                    ?: GxFormChartLegendDescription(rowLegend, null, false)
            }
            val stringValues: List<String> = rowValues.map { it.preciseStringValue }
            // The display text prefers legendValue, and a color index past the end of chartColors
            // falls back to s_2(s_2.k).
            rowLegends.mapIndexedTo(ArrayList()) { index, description ->
                GxChartCategory(
                        dataKey = description,
                        value = rowValues[index],
                        valuePresent = legendValue(index) ?: stringValues[index],
                        percent = rowPercents[index].toDouble(),
                        color = chartColors.getOrNull(index) ?: s_2(s_2.k)
                )
            }
        }
        else -> {
            // Several rows: rows {x=2, y=3} and {x=5} give totals 5 and 5, each 50 percent.
            val columnLegends: List<GxFormChartLegendDescription> = dataKeys.mapIndexed { i, columnLegend ->
                legendDescription?.getOrNull(i)
                    ?: GxFormChartLegendDescription(columnLegend, null, false)
            }
            val columnValues = formData.data.values.map { it.values.sum() }
            val columnValuesSum = columnValues.sum()
            val columnPercents = columnValues.map { i -> (i * 100) / columnValuesSum }
            // Only this branch appends axisYLabel to the text.
            val stringValues: List<String> = columnValues.map { it.preciseStringValue + formData.axisYLabel }

            columnLegends.mapIndexedTo(ArrayList()) { index, description ->
                GxChartCategory(
                        dataKey = description,
                        value = columnValues[index],
                        valuePresent = legendValue(index) ?: stringValues[index],
                        percent = columnPercents[index].toDouble(),
                        color = chartColors.getOrNull(index) ?: s_2(s_2.k)
                )
            }
        }
    }

    val chartData: Map<String, Map<String, Double>> = formData.data

    val yMax: Float
        get() {
            var baseMax = maxValue
            formData.baseline?.let { baseline ->
                val baselineMax = baseline.maxByOrNull { it.value }?.value ?: throw NoSuchElementException()
                baseMax = maxOf(baseMax, baselineMax.toFloat())
            }

            val maxY = formData.maxY?.toFloat()
            // Example: maxValue 80, a baseline peak of 95 and maxY 90 give 95, so maxY can raise
            // the bound but never lower it.
            return maxOf(baseMax, maxY ?: baseMax)
        }

    /**
     * Neither initializer runs during construction; each runs once, on first access to value.
     */
    val lazyPrimary = lazy(ChartLazyInitializer(this, 0))
    val lazySecondary = lazy(ChartLazyInitializer(this, 1))

    /**
     * Only a missing row map yields "---"; an index out of range throws from List.get instead.
     */
    fun newMethodSeriesLabel(rowIndex: Int, seriesIndex: Int): String = formData.data.keys.toList()[rowIndex].let { formData.data[it] }?.keys?.toList()?.get(seriesIndex)
        ?: "---"

    /**
     * Yields legendIndex[index] only when legendIndex is non-empty and its size matches the item
     * count, which is the series of the single row, or else the rows; two rows with three entries
     * give null.
     */
    fun legendValue(index: Int): String? =
            formData.legendIndex?.run {
                when {
                    isEmpty() -> null
                    (if (formData.data.size == 1)
                        formData.data.keys.toList().firstOrNull()
                            ?.let { formData.data[it] }?.values?.size
                    else formData.data.values.size) != size -> null
                    else -> getOrNull(index)
                }
            }
}
