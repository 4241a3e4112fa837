package theming

import androidx.compose.runtime.ProvidableCompositionLocal
import app.theme2.GxAppTheme

object ThemeLocals {
    /** The server theme in force (app.theme.AppTheme.localTheme). */
    @JvmField
    val localTheme: ProvidableCompositionLocal<GxAppTheme> = app.theme.AppTheme.localTheme
}
