/*
 * Holds one form chart's data as a kotlinx-serializable value: values keyed by two string levels,
 * plus optional legend, baseline, colors, totals and axis settings. The no-argument constructor
 * leaves data empty, sets the V_BAR type, a Y scale of 1.0 and null for every optional field.
 */
package ru.sellenex.api.form

/**
 * Only `decimals` has a default, so callers of the primary constructor must pass every other
 * field, even when null.
 */
@kotlinx.serialization.Serializable
data class GxFormChartData (
    // Основные данные для построения диаграмм
    val data: Map<String, Map<String, Double>>,
    // Число знаков после запятой
    val decimals: Int? = null,

    // Описание данных диаграммы
    val legendIndex: List<String>?,
    val legendDescription: List<GxFormChartLegendDescription>?,
    val legendStyle: GxFormChartLegendStyle?,
    val baseline: Map<String, Double>?,
    val baselineDescription: String?,
    val maxY: Double?,
    val type: GxFormChartType,
    val colors: List<GxFormChartDataColor>?,
    val total: String?,

    val axisYLabel: String?,
    val axisXLabel: String?,
    val axisYScale: Float
) {
    // Пустая столбчатая диаграмма с масштабом оси Y по умолчанию
    constructor() : this(
        data = emptyMap(),
        legendIndex = null,
        legendDescription = null,
        legendStyle = null,
        baseline = null,
        baselineDescription = null,
        maxY = null,
        type = GxFormChartType.V_BAR,
        colors = null,
        total = null,
        axisYLabel = null,
        axisXLabel = null,
        axisYScale = 1.0f
    )
}
