/*
 * Pairs a slice's index and data with its measured label and center angle.
 */
package app.nav

import e4.Placeable
import app.chat.ui.Angle

internal data class SliceLabelData(
    val index: Int,
    val pieSliceData: PieSliceData,
    val labelPlaceable: Placeable,
    val centerAngle: Angle,
)
