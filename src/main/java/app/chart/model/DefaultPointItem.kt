/*
 * Pairs a color index with a list of nullable point values of any type.
 */
package app.chart.model

data class DefaultPointItem(
    val colorIndex: Int,
    val data: ArrayList<out Any?>
)
