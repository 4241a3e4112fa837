package app.graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** A brush of one colour: SolidColor, the colour given packed (Color.value). */
fun SolidBrush(color: Long): SolidColor = SolidColor(Color(color.toULong()))

fun SolidBrush(color: Color): SolidColor = SolidColor(color)

object Color2 {
    /** The default fill of a vector path (ImageVector.Builder's): opaque black, packed. */
    @JvmField
    val defaultFill: Long = Color.Black.value.toLong()

    /** Color.toString of a packed colour, e.g. "Color(1.0, 0.0, 0.0, 1.0, sRGB IEC61966-2.1)". */
    @JvmStatic
    fun format(color: Long): String = Color(color.toULong()).toString()

    /** Color's Compose stability flag ($stable): stable. */
    @JvmField
    val stable: Int = 0
}
