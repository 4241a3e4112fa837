package appstyle

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import app.theme.AppTheme
import app.theme2.AppColorScheme
import app.ui4.ThemeLocal
import androidx.compose.material3.Typography
import theme.AppDimensions

/** The app theme's locals as the lowered theme wrapper reads them. */
object AppThemeLocals {
    @JvmField
    val LocalColors: ProvidableCompositionLocal<AppColorScheme> = AppTheme.localColors

    /** material's typography in force. */
    @JvmStatic
    fun typography(composer: Composer): Typography = composer.consume(ThemeLocal.local)

    /** The app's layout dimensions (spacing). */
    @JvmStatic
    fun spacing(composer: Composer): AppDimensions = AppTheme.dimensions(composer)
}
