package ru.sellenex.api.form

import kotlinx.serialization.Serializable

/**
 * Encoded by constant name; app.ui2.KeyPredicate kind 4 draws by the order (line, bars, pie).
 */
@Serializable
enum class GxFormChartType{ LINE, V_BAR, PIE }
