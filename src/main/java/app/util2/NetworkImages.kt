package app.util2

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.icon.Icon
import coil3.compose.SubcomposeAsyncImage

/**
 * renderImage's picture from the network: [url] loaded into a [size] box, clipped to a circle when
 * [clipped]; when it cannot be loaded, the [fallback] icon (if any) is drawn in [color] instead.
 */
@Composable
fun NetworkImage(url: String, alt: String?, modifier: Modifier, size: Dp, color: Color, clipped: Boolean, fallback: String?) {
    val sized = modifier.size(size).let { if (clipped) it.clip(CircleShape) else it }
    SubcomposeAsyncImage(
        model = url,
        contentDescription = alt,
        modifier = sized,
        error = { if (fallback != null) Icon(fallback, Modifier, color) },
    )
}
