// IntSize's Long constructor is internal to Compose.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.render

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Dp
import app.form3.ButtonComponents
import app.formui.RectBuilder
import app.util2.SizeConversions
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.geometry.Offset
import model.StateValue
import androidx.compose.ui.unit.IntSize

/** Writes the received value into [state]; [kind] selects how the value is converted first. */
class StateSetterLambda(
    val state: MutableState<Any?>,
    val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * The Long argument is ignored; this constructor always yields kind 0, which stores a
     * TextLayoutResult.
     */
    constructor(state: MutableState<Any?>, l1: Long) : this(state, 0)

    override fun invoke(p0: Any?) {
        when (kind) {
            // Each branch casts p0 with as, so a value of the wrong type for the kind throws
            // ClassCastException.
            0 -> state.value = p0 as TextLayoutResult
            1, 2, 3, 4, 5, 6, 7 -> ButtonComponents.setIntValue(state, p0 as Int)
            8, 9, 10 -> state.value = p0 as Boolean
            // Low 32 bits of the packed value
            11, 12 -> state.value = ((p0 as IntSize).packedValue and 0xffffffffL).toInt()
            // Uses the same low 32 bits, the IntSize height, as a Dp: a 100 by 40 size stores
            // 40.dp.
            13, 14, 15 -> state.value = Dp(((p0 as IntSize).packedValue and 0xffffffffL).toInt().toFloat())
            16 -> state.value = p0 as StateValue
            17 -> state.value = p0 as String
            // Builds a new IntSize from the packed value instead of storing p0 itself.
            18 -> state.value = IntSize((p0 as IntSize).packedValue)
            19 -> state.value = Offset((p0 as Offset).packedValue)
            else -> {
                val coordinates = p0 as LayoutCoordinates
                // Any kind above 19 stores a rect built from the coordinates' position from
                // toWindow(0L) and their size.
                state.value = RectBuilder.fromOffsetAndSize(coordinates.toWindow(0L), SizeConversions.toSize(coordinates.size()))
            }
        }
    }
}
