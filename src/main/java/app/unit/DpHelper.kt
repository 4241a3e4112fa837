package app.unit

import androidx.compose.ui.unit.Dp

/** Dp's members for Java callers (app.form3.DrumStyle), which hold a Dp as its Float value. */
object DpHelper {
    /** Dp.toString: "4.0.dp". */
    @JvmStatic
    fun format(value: Float): String = Dp(value).toString()

    /** Dp.equals of two values. */
    @JvmStatic
    fun isEqual(a: Float, b: Float): Boolean = Dp(a) == Dp(b)
}
