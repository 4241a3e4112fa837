package app.ui4

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The busy indicator (ActionButton.Indicator): material3's circular progress indicator; a
 * defaulted stroke width, colour or modifier ([defaults] bits 0, 1, 2) takes material3's default.
 */
@Composable
fun actionIndicator(strokeWidth: Float, defaults: Int, color: Long, modifier: Modifier?) {
    CircularProgressIndicator(
        modifier = if (defaults and 4 != 0 || modifier == null) Modifier else modifier,
        color = if (defaults and 2 != 0) ProgressIndicatorDefaults.circularColor else Color(color.toULong()),
        strokeWidth = if (defaults and 1 != 0) ProgressIndicatorDefaults.CircularStrokeWidth else strokeWidth.dp,
    )
}
