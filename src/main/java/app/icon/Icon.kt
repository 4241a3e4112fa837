/*
 * Draws a named icon as one text character sized in sp. The normalized name is looked up in the
 * cached "icomoon" glyph table: a hit is drawn in the icomoon font, and a miss draws the raw name
 * in the fallback font. Either way the text sits centered in a square box whose edge matches the
 * text size.
 */
package app.icon

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.naming.IconNames
import app.resources.Res
import app.resources.fallback
import app.resources.icomoon
import icons.IconCache
import androidx.compose.ui.text.font.Font

@Composable
fun Icon(name: String, modifier: Modifier, color: Color, size: Int = 24) {
    // Glyph for this name in the icomoon font, if it has one.
    val glyph = remember(name) {
        // Recomputed only when name changes; null means either the table or the glyph is absent.
        IconCache.fonts["icomoon"]?.get(IconNames.normalize(name))
    }
    // The fallback text starts empty and gets the name only once the effect below runs after
    // composition, so on the first frame a single space is drawn.
    val fallbackText = remember(name) { mutableStateOf("") }
    LaunchedEffect(name) {
        fallbackText.value = name
    }
    val glyphFont = Font(Res.font.icomoon)
    val glyphFontFamily = remember(glyphFont) { FontFamily(glyphFont) }
    val fallbackFont = Font(Res.font.fallback)
    val fallbackFontFamily = remember { FontFamily(fallbackFont) }
    val density = LocalDensity.current
    // Converting sp to px and back to dp makes the box follow the user's font scale, just as the
    // text size does.
    Box(modifier.size(with(density) { size.sp.toPx().toDp() }), contentAlignment = Alignment.Center) {
        if (glyph != null) {
            Text(glyph, Modifier, color, size.sp, fontFamily = glyphFontFamily)
        } else {
            // Without a glyph, show the fallback text, slightly raised.
            Text(
                fallbackText.value.ifEmpty { " " },
                Modifier.offset(0.dp, (-2).dp),
                color,
                size.sp,
                fontFamily = fallbackFontFamily
            )
        }
    }
}
