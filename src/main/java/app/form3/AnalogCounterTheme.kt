package app.form3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Вид аналогового счетчика показаний (AnimatedNumber): integer digits, fraction digits (red, as on a
 * meter) and separators, the gaps between them and the drum style (DrumStyle: corner radius,
 * padding, elevation, border colour, border width, gloss height and alpha, face top and bottom colours).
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
                4f,
                4f,
                2f,
                Color(0xFFBDBDBD).value.toLong(),
                1f,
                0.45f,
                0.35f,
                Color(0xFFFFFFFF).value.toLong(),
                Color(0xFFE0E0E0).value.toLong(),
            ),
        )

        val Dark = AnalogCounterTheme(
            intColor = Color(0xFFEEEEEE),
            fracColor = Color(0xFFFF8A80),
            punctuationColor = Color(0xFFBDBDBD),
            digitSpacing = 2.dp,
            dotSpacing = 4.dp,
            drumStyle = DrumStyle(
                4f,
                4f,
                2f,
                Color(0xFF616161).value.toLong(),
                1f,
                0.45f,
                0.15f,
                Color(0xFF424242).value.toLong(),
                Color(0xFF212121).value.toLong(),
            ),
        )
    }
}
