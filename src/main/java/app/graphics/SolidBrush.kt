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
}
