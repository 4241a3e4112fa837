package app.checkout.form

import app.theme2.GxAppSchemes
import app.theme2.GxAppTheme
import app.theme2.GxAppThemeStyles
import app.theme2.ThemeColors

/**
 * Built once, when the object is first accessed.
 */
object ThemeDefaults {

    val defaultTheme: GxAppTheme

    init {
        val base = GxAppTheme()
        GxAppSchemes()
        // All colors are ARGB with full alpha 0xFF. The first set has a dark background and the
        // second a white one, and content2 and error2 stay null in both.
        defaultTheme = base.withSchemesAndStyles(
            GxAppSchemes(
                ThemeColors(
                    background = 0xFF26231F,
                    background2 = 0xFFFAFAFA,
                    content = 0xFFEF7F1A,
                    content2 = null,
                    contentVariant = 0xFFFAFAFA,
                    error = 0xFF332E27,
                    error2 = null,
                    primary = 0xFF212121,
                    primary2 = 0xFF424242
                ),
                ThemeColors(
                    background = 0xFFFFFFFF,
                    background2 = 0xFF212121,
                    content = 0xFF222222,
                    content2 = null,
                    contentVariant = 0xFF202020,
                    error = 0xFFFFEFCF,
                    error2 = null,
                    primary = 0xFFFAFAFA,
                    primary2 = 0xFFFAF8F4
                )
            ),
            GxAppThemeStyles()
        )
    }
}
