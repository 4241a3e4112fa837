package ru.sellenex.api.form

import kotlinx.serialization.Serializable

/**
 * Encoded by constant name, so reordering is harmless but renaming is not.
 */
@Serializable
enum class GxFormChartType{ PIE, V_BAR, LINE }
