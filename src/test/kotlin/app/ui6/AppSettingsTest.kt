package app.ui6

import androidx.preference.ListPreference
import app.button.ScreenState
import app.util2.DarkThemeDetector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.mainScreen
import testing.show

/** Issue 12: settings (AppSettingsFragment) — picking the dark theme stores app_theme "2" and the app turns dark. */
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
}
