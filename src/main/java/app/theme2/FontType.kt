/*
 * Serializable set of three ThemeFont sizes, large, medium and small, with its own toString label.
 */
package app.theme2

import kotlinx.serialization.Serializable

@Serializable
data class FontType constructor(val large: ThemeFont, val medium: ThemeFont, val small: ThemeFont) {
    override fun toString(): String = "GxAppThemeFontType(large=$large, medium=$medium, small=$small)"
}
