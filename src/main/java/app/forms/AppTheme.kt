/*
 * Assembles the app theme from a default GxAppTheme, a pair of dark and light ThemeColors sets and
 * default GxAppThemeStyles, all passed to GxAppTheme.withSchemesAndStyles.
 */
package app.forms

import app.theme2.GxAppSchemes
import app.theme2.GxAppTheme
import app.theme2.GxAppThemeStyles
import app.theme2.ThemeColors

/**
 * Both schemes fill the same nine color roles, so a role used under one scheme also has a value
 * under the other.
 */
val AppTheme = GxAppTheme.withSchemesAndStyles(
    GxAppTheme(),
    GxAppSchemes(
        dark = ThemeColors(
            background     = 0xFF26231F,
            primary        = 0xFFFAFAFA,
            onPrimary = 0xFFEEEEEE,
            onBackground   = 0xFFEEEEEE,
            inverseSurface = 0xFFFAFAFA,
            secondary      = 0xFF502500,
            surfaceContainer = 0xFF301400,
            surface        = 0xFF212121,
            onSecondary = 0xFF2B1501,
        ),
        light = ThemeColors(
            background     = 0xFFFFFFFF,
            primary        = 0xFF212121,
            onPrimary = 0xFF222222,
            onBackground   = 0xFF222222,
            inverseSurface = 0xFF202020,
            secondary      = 0xFFFFDCC6,
            surfaceContainer = 0xFFFFF8F5,
            surface        = 0xFFFAFAFA,
            onSecondary = 0xFFFAF8F4,
        ),
    ),
    GxAppThemeStyles(),
)
