package app.form2

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** Content that draws an icon; the modifier it receives is ignored in favour of [modifier]. */
internal fun iconContent(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier,
    tint: Color
): @Composable (Modifier) -> Unit = {
    Icon(painter, contentDescription, modifier, tint)
}
