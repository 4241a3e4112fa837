package app.ui4

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** material3's Icon(painter, contentDescription, modifier, tint) for b4_2: the tint packed, [defaults] bit 2 modifier, bit 3 tint. */
@Composable
fun loweredPainterIcon(painter: Painter, contentDescription: String?, modifier: Modifier?, tint: Long, defaults: Int) {
    Icon(
        painter,
        contentDescription,
        if (defaults and 4 != 0 || modifier == null) Modifier else modifier,
        if (defaults and 8 != 0) LocalContentColor.current else Color(tint.toULong()),
    )
}
