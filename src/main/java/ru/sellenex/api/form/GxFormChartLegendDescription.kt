/*
 * Serializable chart legend entry with an optional description.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
data class GxFormChartLegendDescription (val name : String, val description: String?,
                                         val accent : Boolean) {
    /**
     * Defaults: empty name, null description, accent off.
     */
    constructor() : this("", null, false)
}
