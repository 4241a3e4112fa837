/*
 * Holds a serializable color as separate integer red, green and blue values.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
data class GxFormChartDataColor (val red: Int, val green: Int, val blue: Int) {

}
