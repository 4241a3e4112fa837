package app.util2

import android.content.res.Configuration
import prefs.PreferenceNames

/**
 * The app's dark-theme rule (as MobileApplication.isDarkTheme): the system is in night mode, or
 * the "app_theme" preference is "2". Without an application context the theme is light.
 */
object DarkThemeDetector {
    @JvmStatic
    fun isDarkTheme(): Boolean {
        val context = AndroidGxDirectoryProvider.appContext ?: return false
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (night == Configuration.UI_MODE_NIGHT_YES) return true
        val theme = context.getSharedPreferences(PreferenceNames.defaultName(context), 0).getString("app_theme", "1")
        return (theme ?: "1") == "2"
    }
}
