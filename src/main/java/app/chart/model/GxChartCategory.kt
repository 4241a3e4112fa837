/*
 * Holds one chart category: its legend, raw value, display text, percent out of 100, and color.
 */
package app.chart.model

import o3.s_2
import ru.sellenex.api.form.GxFormChartLegendDescription

data class GxChartCategory(
    val dataKey: GxFormChartLegendDescription,
    val value: Double,
    val valuePresent: String,
    val percent: Double,
    val color: s_2
)
