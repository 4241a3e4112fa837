package app.forms

import app.theme2.GxAppSchemes
import app.theme2.GxAppTheme
import app.theme2.GxAppThemeStyles
import app.theme2.ThemeColors

/**
 * Colours are 0xAARRGGBB with alpha FF, so all are opaque; the dark and light schemes fill the
 * same slots.
 */
val AppTheme = GxAppTheme.withSchemesAndStyles(
    GxAppTheme(),
    GxAppSchemes(
        dark = ThemeColors(
            backGround     = 0xFF26231F,
            primaryColor   = 0xFFFAFAFA,
            menuPrimaryTextColor = 0xFFEEEEEE,
            textColor      = 0xFFEEEEEE,
            backgroundDarker = 0xFFFAFAFA,
            secondaryColor = 0xFF502500,
            cardColor      = 0xFF301400,
            sniperColor    = 0xFF212121,
            interactiveTextColor = 0xFF2B1501,
        ),
        light = ThemeColors(
            backGround     = 0xFFFFFFFF,
            primaryColor   = 0xFF212121,
            menuPrimaryTextColor = 0xFF222222,
            textColor      = 0xFF222222,
            backgroundDarker = 0xFF202020,
            secondaryColor = 0xFFFFDCC6,
            cardColor      = 0xFFFFF8F5,
            sniperColor    = 0xFFFAFAFA,
            interactiveTextColor = 0xFFFAF8F4,
        ),
    ),
    GxAppThemeStyles(),
)
