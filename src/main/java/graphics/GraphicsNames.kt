package graphics

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** Fixed colours of the vector icons. */
object Palette {
    val black: Color = Color.Black
}

/** A brush of one colour. */
fun SolidBrush(color: Color): Brush = SolidColor(color)
