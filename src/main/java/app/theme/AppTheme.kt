package app.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import app.form3.AnalogCounterTheme
import app.theme2.AppColorScheme
import app.theme2.GxAppTheme
import app.toast2.ColorPalette
import app.toast2.ToastPalettes
import ru.sellenex.api.form.GxAppThemeKtx
import theme.AppDimensions

/** The analog meter counter's look (light or dark), set by themedContent. */
val LocalAnalogCounterTheme = staticCompositionLocalOf { AnalogCounterTheme.Light }

/**
 * The app's theme beside MaterialTheme: its own colour roles, dimensions and toast palette, each a
 * composition local that themedContent provides (through AppThemeContent).
 */
object AppTheme {
    /** The toast palette (light or dark). */
    @JvmField
    val localPalette = staticCompositionLocalOf { ToastPalettes.LIGHT_PALETTE }

    /** The app's own colour roles (success, neutral, link). */
    @JvmField
    val localColors = staticCompositionLocalOf<AppColorScheme> { GxAppThemeKtx.defaultAppColors(false) }

    /** The server theme in force. */
    @JvmField
    val localTheme = staticCompositionLocalOf { GxAppTheme() }

    /** The layout dimensions the server theme gives (gxFormDp). */
    @JvmField
    val localDimensions = staticCompositionLocalOf { AppDimensions.of(GxAppTheme().gxFormDp) }

    /** The toast palette, for lowered callers. */
    @JvmStatic
    fun colorPalette(composer: Composer): ColorPalette = composer.consume(localPalette)

    /** The app's colour roles, for lowered callers. */
    @JvmStatic
    fun colors(composer: Composer): AppColorScheme = composer.consume(localColors)

    /** The layout dimensions, for lowered callers. */
    @JvmStatic
    fun dimensions(composer: Composer): AppDimensions = composer.consume(localDimensions)

    /** Named only by the uncalled case 2 of app.form2.FormFieldComposeLambda: a themed row's modifier. */
    @JvmStatic
    external fun themedModifier(modifier: androidx.compose.ui.Modifier, composer: Composer): androidx.compose.ui.Modifier
}

/** MaterialTheme with the given scheme, and the app's own theme locals around content. */
@Composable
fun AppThemeContent(
    colors: AppColorScheme,
    analog: AnalogCounterTheme,
    theme: GxAppTheme,
    colorScheme: ColorScheme,
    content: @Composable () -> Unit,
) {
    MaterialTheme(colorScheme = colorScheme) {
        CompositionLocalProvider(
            AppTheme.localColors provides colors,
            AppTheme.localTheme provides theme,
            AppTheme.localDimensions provides AppDimensions.of(theme.gxFormDp),
            LocalAnalogCounterTheme provides analog,
            content = content,
        )
    }
}
