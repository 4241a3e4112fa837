package androidx.compose.ui.layout

import androidx.compose.ui.Modifier

/** OnGloballyPositionedModifierKt (R8: a_2) as the lowered code calls it. */
object a_2 {
    /** onGloballyPositioned(onPlaced) */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun d(modifier: Modifier, onPlaced: (Any?) -> Unit): Modifier =
        modifier.onGloballyPositioned(onPlaced as (LayoutCoordinates) -> Unit)
}
