package app.ui6

import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import app.button.ScreenState
import app.util2.DarkThemeDetector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.PreferenceNames
import testing.mainScreen
import testing.show

/** Settings (AppSettingsFragment) — picking the dark theme stores app_theme "2" and the app turns dark; the
 * other preferences show and are kept in the preference file the app reads them from. */
@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    @Test
    fun darkThemeIsPickedInSettings() {
        val settings = mainScreen().show<AppSettingsFragment>(ScreenState.SETTINGS)
        val theme = settings.findPreference<ListPreference>("app_theme")!!
        assertTrue(theme.isVisible)
        assertEquals("Светлая", theme.summary)
        assertFalse(DarkThemeDetector.isDarkTheme())
        theme.value = "2" // what choosing the second entry of its dialog stores
        assertTrue(DarkThemeDetector.isDarkTheme())
    }

    @Test
    fun otherPreferencesAreKeptWhereTheAppReadsThem() {
        val host = mainScreen()
        val settings = host.show<AppSettingsFragment>(ScreenState.SETTINGS)
        assertNull(settings.findPreference<Preference>("app_account"))
        assertFalse(settings.findPreference<Preference>("app_cert")!!.isVisible)
        for (key in listOf("app_login_style", "app_common_cart", "app_drawer_view", "app_ml_delegate", "app_ml_mode"))
            assertTrue(key, settings.findPreference<Preference>(key)!!.isVisible)
        assertEquals("NONE", settings.findPreference<ListPreference>("app_ml_mode")!!.summary)
        settings.findPreference<SwitchPreferenceCompat>("app_common_cart")!!.performClick()
        settings.findPreference<SwitchPreferenceCompat>("app_show_to_cart")!!.performClick()
        val stored = PreferenceNames.getDefaultPreferences(host) // CardManager's common cart, the cart button
        assertTrue(stored.getBoolean("app_common_cart", false))
        assertFalse(stored.getBoolean("app_show_to_cart", true))
    }
}
