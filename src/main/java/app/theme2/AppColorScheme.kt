package app.theme2

import androidx.compose.ui.graphics.Color

/**
 * The app's own colour roles beside Material's scheme, resolved to colours: GxAppThemeKtx.appColors
 * builds one from a server theme's ThemeColors over a default (GxAppThemeKtx.defaultAppColors).
 */
interface AppColorScheme {
    val appNeutral: Color

    val appNeutralContainer: Color

    val appOnNeutralContainer: Color

    val appOnSuccessContainer: Color

    val appSuccess: Color

    val appSuccessContainer: Color

    val appUrlLink: Color
}
