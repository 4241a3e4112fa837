/*
 * Sizing modifiers for lowered callers: each overload wraps the matching Compose size modifier,
 * turning an Int or Float into Dp with .dp, while the Dp overloads pass the value through
 * unchanged; c is also kept as a ready fillMaxWidth() modifier.
 */
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** SizeKt (R8: d_2) members the lowered code calls, each the real modifier. */
object d_2 {
    /** fillMaxWidth() */
    @JvmField
    val c: Modifier = Modifier.fillMaxWidth()

    /** fillMaxWidth(fraction) */
    @JvmStatic
    fun c(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** height(dp) */
    @JvmStatic
    fun d(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /**
     * Same height as the Float overload; 24 gives 24.dp.
     */
    fun d(modifier: Modifier, height: Int): Modifier = modifier.height(height.dp)

    fun d(modifier: Modifier, height: Dp): Modifier = modifier.height(height)

    /** width(dp) */
    @JvmStatic
    fun p(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    fun p(modifier: Modifier, width: Int): Modifier = modifier.width(width.dp)

    fun p(modifier: Modifier, width: Dp): Modifier = modifier.width(width)
}
