/*
 * Carries a field id, selected value id and search text, each nullable.
 */
package app.chart.model

data class RequestPossibleObjects(
    val fieldId: String?,
    val valueId: String?,
    val text: String?
)
