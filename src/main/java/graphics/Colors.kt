package graphics

import androidx.compose.ui.graphics.Color

/** Color helpers the lowered code calls on packed colour values (Color.value as a Long). */
object Colors {
    /** Color.copy(alpha = alpha) */
    @JvmStatic
    fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
