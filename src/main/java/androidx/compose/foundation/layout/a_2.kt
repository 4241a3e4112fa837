package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** PaddingKt (R8: a_2) members the lowered code calls, each the real modifier. */
object a_2 {
    /** padding(all) */
    @JvmStatic
    fun m(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    fun m(modifier: Modifier, all: Dp): Modifier = modifier.padding(all)

    /**
     * padding(start, top, end, bottom) as its compiled default-argument call: a side whose bit
     * (1 start, 2 top, 4 end, 8 bottom) is set in [defaults] is 0.dp. The lowered callers pass
     * Int or Float literals, so the sides are Numbers (dp).
     */
    @JvmStatic
    fun q(modifier: Modifier, start: Number, top: Number, end: Number, bottom: Number, defaults: Int): Modifier =
        modifier.padding(
            if (defaults and 1 != 0) 0.dp else start.toFloat().dp,
            if (defaults and 2 != 0) 0.dp else top.toFloat().dp,
            if (defaults and 4 != 0) 0.dp else end.toFloat().dp,
            if (defaults and 8 != 0) 0.dp else bottom.toFloat().dp,
        )

    /** PaddingValues.calculateStartPadding(layoutDirection) */
    @JvmStatic
    fun g(padding: PaddingValues, layoutDirection: LayoutDirection): Dp = padding.calculateStartPadding(layoutDirection)

    /** PaddingValues.calculateEndPadding(layoutDirection) */
    @JvmStatic
    fun f(padding: PaddingValues, layoutDirection: LayoutDirection): Dp = padding.calculateEndPadding(layoutDirection)

    /** offset(offset: Density.() -> IntOffset); [offset] gets the Density and returns the IntOffset. */
    @JvmStatic
    fun j(modifier: Modifier, offset: (Any?) -> Any?): Modifier = modifier.offset { offset(this) as IntOffset }
}
