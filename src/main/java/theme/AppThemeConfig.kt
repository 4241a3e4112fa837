/*
 * Defines the app's light and dark Material 3 color schemes from ThemeColors, plus a composable
 * wrapper that picks dark or light mode before handing content to themedContent. The dark decision
 * is made once per context inside ThemedContent, from the system night flag and the "app_theme"
 * preference. It is then passed to themedContent together with ThemeDefaults.defaultTheme.
 */
package theme

import android.content.res.Configuration
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.checkout.form.ThemeDefaults
import app.theme.themedContent
import androidx.preference.PreferenceManager

/**
 * Light scheme: each listed Material 3 color role takes the light-prefixed ThemeColors value of
 * the same name. Roles not listed keep the defaults of lightColorScheme.
 */
val themeInit = lightColorScheme(
    primary                = ThemeColors.lightPrimary,
    onPrimary              = ThemeColors.lightOnPrimary,
    primaryContainer       = ThemeColors.lightPrimaryContainer,
    onPrimaryContainer     = ThemeColors.lightOnPrimaryContainer,

    secondary              = ThemeColors.lightSecondary,
    onSecondary            = ThemeColors.lightOnSecondary,
    secondaryContainer     = ThemeColors.lightSecondaryContainer,
    onSecondaryContainer   = ThemeColors.lightOnSecondaryContainer,

    tertiary               = ThemeColors.lightTertiary,
    onTertiary             = ThemeColors.lightOnTertiary,
    tertiaryContainer      = ThemeColors.lightTertiaryContainer,
    onTertiaryContainer    = ThemeColors.lightOnTertiaryContainer,

    error                  = ThemeColors.lightError,
    errorContainer         = ThemeColors.lightErrorContainer,
    onError                = ThemeColors.lightOnError,
    onErrorContainer       = ThemeColors.lightOnErrorContainer,

    background             = ThemeColors.lightBackground,
    onBackground           = ThemeColors.lightOnBackground,
    surface                = ThemeColors.lightSurface,
    onSurface              = ThemeColors.lightOnSurface,
    surfaceVariant         = ThemeColors.lightSurfaceVariant,
    onSurfaceVariant       = ThemeColors.lightOnSurfaceVariant,

    outline                = ThemeColors.lightOutline,
    inverseOnSurface       = ThemeColors.lightInverseOnSurface,
    inverseSurface         = ThemeColors.lightInverseSurface,
    inversePrimary         = ThemeColors.lightInversePrimary,
    surfaceTint            = ThemeColors.lightSurfaceTint,
    outlineVariant         = ThemeColors.lightOutlineVariant,
    scrim                  = ThemeColors.lightScrim
)

/**
 * Dark counterpart, mapping the same roles one-to-one to the dark-prefixed ThemeColors values.
 */
val darkThemeInit = darkColorScheme(
    primary                = ThemeColors.darkPrimary,
    onPrimary              = ThemeColors.darkOnPrimary,
    primaryContainer       = ThemeColors.darkPrimaryContainer,
    onPrimaryContainer     = ThemeColors.darkOnPrimaryContainer,

    secondary              = ThemeColors.darkSecondary,
    onSecondary            = ThemeColors.darkOnSecondary,
    secondaryContainer     = ThemeColors.darkSecondaryContainer,
    onSecondaryContainer   = ThemeColors.darkOnSecondaryContainer,

    tertiary               = ThemeColors.darkTertiary,
    onTertiary             = ThemeColors.darkOnTertiary,
    tertiaryContainer      = ThemeColors.darkTertiaryContainer,
    onTertiaryContainer    = ThemeColors.darkOnTertiaryContainer,

    error                  = ThemeColors.darkError,
    errorContainer         = ThemeColors.darkErrorContainer,
    onError                = ThemeColors.darkOnError,
    onErrorContainer       = ThemeColors.darkOnErrorContainer,

    background             = ThemeColors.darkBackground,
    onBackground           = ThemeColors.darkOnBackground,
    surface                = ThemeColors.darkSurface,
    onSurface              = ThemeColors.darkOnSurface,
    surfaceVariant         = ThemeColors.darkSurfaceVariant,
    onSurfaceVariant       = ThemeColors.darkOnSurfaceVariant,

    outline                = ThemeColors.darkOutline,
    inverseOnSurface       = ThemeColors.darkInverseOnSurface,
    inverseSurface         = ThemeColors.darkInverseSurface,
    inversePrimary         = ThemeColors.darkInversePrimary,
    surfaceTint            = ThemeColors.darkSurfaceTint,
    outlineVariant         = ThemeColors.darkOutlineVariant,
    scrim                  = ThemeColors.darkScrim
)


@Composable
fun ThemedContent(
    content: @Composable () -> Unit,
    darkTheme: Boolean = isSystemInDarkTheme()
) {
    // Dark when the system is in night mode, otherwise when the "app_theme" preference is "2"
    val context = LocalContext.current
    // Keyed on context only, so the result is recomputed only when the context changes. A change
    // to the preference or to night mode while the same context stays composed is not seen here.
    val isDarkMode = remember(context) {
        // Masking uiMode keeps only the night bits, so other mode bits do not affect the test.
        // System night mode takes precedence over any stored preference.
        if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            true
        } else {
            // The default preferences (private mode). A missing or null "app_theme" value falls back to
            // "1", which gives light mode.
            val theme = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("app_theme", "1")
            (theme ?: "1") == "2"
        }
    }

    // themedContent receives the isDarkMode value computed above, and content is passed through
    // unchanged.
    themedContent(
        appTheme  = ThemeDefaults.defaultTheme,
        darkTheme = isDarkMode,
        content     = content
    )
}

/**
 * Compile-time constant with value 0, inlined wherever it is used.
 */
const val UNSPECIFIED = 0
