package app.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import androidx.preference.Preference

/**
 * Preference clicks of the settings screen, chosen by [kind]. 29 ('app_theme_dark', shown while the
 * system's dark theme is on): the theme follows the system, so the system display settings open,
 * where it is switched. Other kinds leave the click unhandled.
 */
class PreferenceClickAction(val kind: Int) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean = when (kind) {
        29 -> {
            try {
                preference.context.startActivity(Intent(Settings.ACTION_DISPLAY_SETTINGS))
            } catch (e: ActivityNotFoundException) {
                // No settings screen for it on this device: the click is still consumed.
            }
            true
        }
        else -> false
    }
}
