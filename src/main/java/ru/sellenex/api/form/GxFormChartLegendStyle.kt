/*
 * Serializable set of four style constants for a chart legend.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
enum class GxFormChartLegendStyle{ FLOW, ROW, COLUMN, TABLE }
