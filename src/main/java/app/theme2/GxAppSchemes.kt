/*
 * Mutable pair of dark and light ThemeColors, each defaulting to ThemeColors(), serialized through
 * AccentColorsSerializer.
 */
package app.theme2

import kotlinx.serialization.Serializable

@Serializable(with = AccentColorsSerializer::class)
data class GxAppSchemes constructor(var dark: ThemeColors = ThemeColors(), var light: ThemeColors = ThemeColors()) {
    override fun toString(): String = "GxAppThemeSchemes(dark=$dark, light=$light)"
}
