package app.chart.util

import androidx.compose.ui.graphics.Color
import java.math.BigDecimal

/**
 * count colours for chart series the form gives no colours for: hues spread evenly round the
 * colour wheel, at one saturation and brightness, so neighbouring series stay apart.
 */
fun newMethodColors(count: Int): List<Color> =
    List(count) { index ->
        Color.hsv(hue = (index * 360f / count.coerceAtLeast(1)) % 360f, saturation = 0.6f, value = 0.85f)
    }

/** The value as written, without a trailing ".0" or scientific notation: 12.0 → "12", 0.1 → "0.1". */
val Double.preciseStringValue: String
    get() = BigDecimal.valueOf(this).stripTrailingZeros().toPlainString()
