/*
 * Builds the Material colour scheme, app colours, toast palette and analog counter theme for the
 * light or dark mode, then wraps the content in them. Each value is remembered under darkTheme, so
 * a mode switch rebuilds them; the palette is provided through a composition local and the rest is
 * passed to AppThemeContent.
 */
package app.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import app.form3.AnalogCounterTheme
import app.theme2.GxAppTheme
import app.toast2.ToastPalettes
import app.util2.DarkThemeDetector
import ru.sellenex.api.form.GxAppThemeKtx

@Composable
fun themedContent(
    appTheme: GxAppTheme,
    darkTheme: Boolean = DarkThemeDetector.isDarkTheme(),
    content: @Composable () -> Unit
) {

    // The stock Material scheme for the mode is handed to the app theme's matching scheme, which
    // returns the adjusted one.
    val colorScheme = remember(darkTheme) {
        with(GxAppThemeKtx) {
            if (darkTheme) appTheme.schemes.dark.schemeByColors(darkColorScheme())
            else           appTheme.schemes.light.schemeByColors(lightColorScheme())
        }
    }

    val colors = remember(darkTheme) { GxAppThemeKtx.defaultAppColors(darkTheme) }
    val palette = remember(darkTheme) { if (darkTheme) ToastPalettes.DARK_PALETTE else ToastPalettes.LIGHT_PALETTE }
    // Keyed on colors as well as darkTheme, so new default colours also rebuild the app colours.
    val appColors = remember(colors, darkTheme) {
        with(GxAppThemeKtx) { (if (darkTheme) appTheme.schemes.dark else appTheme.schemes.light).appColors(colors) }
    }

    val analogTheme = remember(darkTheme) {
        when (darkTheme) {
            true -> AnalogCounterTheme.Dark
            false     -> AnalogCounterTheme.Light
        }
    }

    CompositionLocalProvider(AppTheme.localPalette provides palette) {
        AppThemeContent(
            colors = appColors,
            analog = analogTheme,
            theme = appTheme,
            colorScheme = colorScheme,
            content = content
        )
    }
}
