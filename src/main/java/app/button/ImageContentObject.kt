package app.button

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** renderImage (ImageContent.kt) under the name its callers use. */
object ImageContent {
    @Composable
    fun renderImage(url: String?, alt: String? = null, modifier: Modifier = Modifier, color: Color = LocalContentColor.current, size: Dp = 24.dp, iconSize: Int = 24, clipped: Boolean = false, fallback: String? = null) =
        app.button.renderImage(url, alt, modifier, color, size, iconSize, clipped, fallback)

    /** The lowered call form: the colour packed, the size in dp, then the composer, the changed flags and the default mask. */
    @JvmStatic
    fun renderImage(url: String?, alt: String?, modifier: Modifier?, color: Long, size: Float, iconSize: Int, clipped: Boolean, fallback: String?, composer: Composer?, changed: Int, defaults: Int) =
        ImageContentBridge.renderImage(url, alt, modifier, color, size, iconSize, clipped, fallback, composer, changed, defaults)

    /** renderImage's lowered call form under the name some callers use. */
    @JvmStatic
    fun draw(url: String?, alt: String?, modifier: Modifier?, color: Long, size: Float, iconSize: Int, clipped: Boolean, fallback: String?, composer: Composer?, changed: Int, defaults: Int) =
        ImageContentBridge.renderImage(url, alt, modifier, color, size, iconSize, clipped, fallback, composer, changed, defaults)
}
