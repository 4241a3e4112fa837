/*
 * Builds a default GxAppTheme once, when the object is first accessed, by combining a base theme
 * with two fixed color schemes and default styles.
 */
package app.checkout.form

import app.theme2.GxAppSchemes
import app.theme2.GxAppTheme
import app.theme2.GxAppThemeStyles
import app.theme2.ThemeColors

object ThemeDefaults {

    /**
     * Assigned only in init, so it is set before any caller can read it.
     */
    val defaultTheme: GxAppTheme

    init {
        // Passed to withSchemesAndStyles as the starting theme that the schemes and styles below
        // are applied to.
        val base = GxAppTheme()
        GxAppSchemes()
        // All colors are ARGB with full alpha 0xFF. The first set has a dark background and the
        // second a white one.
        defaultTheme = GxAppTheme.withSchemesAndStyles(
            base,
            GxAppSchemes(
                ThemeColors(
                    background = 0xFF26231F,
                    onBackground = 0xFFFAFAFA,
                    onSurface = 0xFFEF7F1A,
                    onSurfaceVariant = 0xFFFAFAFA,
                    errorContainer = 0xFF332E27,
                    surface = 0xFF212121,
                    surfaceVariant = 0xFF424242
                ),
                ThemeColors(
                    background = 0xFFFFFFFF,
                    onBackground = 0xFF212121,
                    onSurface = 0xFF222222,
                    onSurfaceVariant = 0xFF202020,
                    errorContainer = 0xFFFFEFCF,
                    surface = 0xFFFAFAFA,
                    surfaceVariant = 0xFFFAF8F4
                )
            ),
            GxAppThemeStyles()
        )
    }
}
