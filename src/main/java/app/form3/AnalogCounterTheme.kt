package app.form3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Вид одного барабана счетного механизма (DigitColumn): sizes are in dp, the face is a vertical
 * gradient from baseTop to baseBottom with a gloss over the top part.
 */
data class DrumStyle(
    val cornerRadius: Float,
    val shadowElevation: Float,
    val baseTop: Color,
    val baseBottom: Color,
    val borderWidth: Float,
    val borderColor: Color,
    val padding: Float,
    val topGlossHeightFraction: Float,
    val topGlossAlpha: Float,
)

/**
 * Вид аналогового счетчика показаний (AnimatedNumber): integer digits, fraction digits (red, as on a
 * meter) and separators, the gaps between them and the drum style.
 */
data class AnalogCounterTheme(
    val intColor: Color,
    val fracColor: Color,
    val punctuationColor: Color,
    val digitSpacing: Dp,
    val dotSpacing: Dp,
    val drumStyle: DrumStyle,
) {
    companion object {
        val Light = AnalogCounterTheme(
            intColor = Color(0xFF212121),
            fracColor = Color(0xFFC62828),
            punctuationColor = Color(0xFF424242),
            digitSpacing = 2.dp,
            dotSpacing = 4.dp,
            drumStyle = DrumStyle(
                cornerRadius = 4f,
                shadowElevation = 2f,
                baseTop = Color(0xFFFFFFFF),
                baseBottom = Color(0xFFE0E0E0),
                borderWidth = 1f,
                borderColor = Color(0xFFBDBDBD),
                padding = 4f,
                topGlossHeightFraction = 0.45f,
                topGlossAlpha = 0.35f,
            ),
        )

        val Dark = AnalogCounterTheme(
            intColor = Color(0xFFEEEEEE),
            fracColor = Color(0xFFFF8A80),
            punctuationColor = Color(0xFFBDBDBD),
            digitSpacing = 2.dp,
            dotSpacing = 4.dp,
            drumStyle = DrumStyle(
                cornerRadius = 4f,
                shadowElevation = 2f,
                baseTop = Color(0xFF424242),
                baseBottom = Color(0xFF212121),
                borderWidth = 1f,
                borderColor = Color(0xFF616161),
                padding = 4f,
                topGlossHeightFraction = 0.45f,
                topGlossAlpha = 0.15f,
            ),
        )
    }
}
