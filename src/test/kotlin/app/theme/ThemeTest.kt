/*
 * Renders ThemedContent in a ComposeView on a LoginActivity once for each app_theme value. Each
 * time it records four values read inside the composition: the scheme's background and onSurface
 * colours, appColors().appUrlLink and LocalAnalogCounterTheme.current. Value 1 must yield the
 * light set with AnalogCounterTheme.Light, and value 2 the dark set with AnalogCounterTheme.Dark.
 */
package app.theme

import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.preference.PreferenceManager
import app.form3.AnalogCounterTheme
import com.telrotec.mobile.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.waitFor
import theme.ThemedContent
import theme.appColors

/** ThemedContent (the app's screens' theme) takes the theme's light or dark scheme and app colours (and the analog counter's theme) after the app_theme setting. */
@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    @Test
    fun lightAndDarkFollowTheSetting() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        fun colors(mode: String): List<Any> {
            // commit writes synchronously, so the setting is stored before the new ComposeView
            // reads it.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("app_theme", mode).commit()
            var seen: List<Any>? = null
            val view = ComposeView(activity).apply {
                // seen can only be filled from inside the composition, where the theme's values
                // are readable.
                setContent { ThemedContent({ seen = listOf(MaterialTheme.colorScheme.background, MaterialTheme.colorScheme.onSurface, appColors().appUrlLink, LocalAnalogCounterTheme.current) }) }
            }
            // Composition starts only once the view is attached, hence addContentView with
            // MATCH_PARENT (-1) for both sizes.
            activity.addContentView(view, ViewGroup.LayoutParams(-1, -1))
            // seen stays null until the composition has run, and waitFor returns the list once it
            // is set.
            return waitFor { seen }
        }
        assertEquals(listOf(Color(0xFFFFFFFF), Color(0xFF222222), Color(0xFF00006D), AnalogCounterTheme.Light), colors("1"))
        assertEquals(listOf(Color(0xFF26231F), Color(0xFFEF7F1A), Color(0xFFA0A0FF), AnalogCounterTheme.Dark), colors("2"))
    }
}
