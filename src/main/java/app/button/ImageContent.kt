/*
 * Renders an image from a string reference. A null url draws nothing, and three specific URLs are
 * remapped first. The resulting value then picks one of four renderers: a blank Spacer of the
 * given size for ":hide", NetworkImage for http/https addresses (with "__" swapped for "_dark"
 * under a dark theme), resourceIcon for "d:" prefixes, and Icon for anything else.
 */
package app.button

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import app.icon.Icon
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.LocalContentColor as ColorLocal
import app.util2.DarkThemeDetector
import app.util2.NetworkImage

@Composable
@JvmName("renderImage")
fun renderImage(url: String?, alt: String? = null, modifier: Modifier = Modifier, color: Color = ColorLocal.current, size: Dp = 24.dp, iconSize: Int = 24, clipped: Boolean = false, fallback: String? = null) {
	if (url == null) return
	val finalUrl = when (url) {
		"https://static.example/requests/actions/real_estate_agent.svg" -> {
			"RealEstateAgent"
		}
		"https://static.example/requests/actions/capital_repair.svg" -> {
			"Apartment"
		}
		"https://static.example/requests/actions/ic_bges.svg" -> {
			"https://static.example/requests/actions/bgesv3.svg?v=1"
		}
		else -> url
	}
	when {
		finalUrl == ":hide" -> Spacer(modifier.size(size))
		finalUrl.startsWith("http:") || finalUrl.startsWith("https:") -> {
			val isDark = DarkThemeDetector.isDarkTheme()
			// Keyed on both theme and URL, so the dark rewrite is recomputed only when either
			// changes. For example, "icon__.svg" becomes "icon_dark.svg" in a dark theme.
			remember(isDark, finalUrl) {
				if (isDark && finalUrl.contains("__")) {
					finalUrl.replace("__", "_dark")
				} else finalUrl
			}.let { NetworkImage(it, alt, modifier, size, color, clipped, fallback) }
		}
		finalUrl.startsWith("d:") -> resourceIcon(finalUrl, alt, modifier, color, fallback)
		else -> Icon(finalUrl, modifier, color, iconSize)
	}
}
