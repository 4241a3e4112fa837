package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's default preference file, the one the settings screens (androidx.preference) write:
 * "<package>_preferences". It holds app_theme, app_login_style, app_common_cart and the like.
 */
object PreferenceNames {
    @JvmStatic
    fun defaultName(context: Context): String = context.packageName + "_preferences"

    @JvmStatic
    fun fileName(context: Context): String = defaultName(context)

    @JvmStatic
    fun prefsName(context: Context): String = defaultName(context)

    @JvmStatic
    fun sharedPreferencesName(context: Context): String = defaultName(context)

    @JvmStatic
    fun getBaseFilename(context: Context): String = defaultName(context)

    @JvmStatic
    fun getDefaultPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(defaultName(context), Context.MODE_PRIVATE)

    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences = getDefaultPreferences(context)
}
