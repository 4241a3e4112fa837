/*
 * Shows the pref_app preference screen, adjusts which entries are visible when it is built, and
 * turns changes to certain keys into EventBus posts. The shared-preferences listener is registered
 * in onResume and unregistered in onPause, so changes are handled only while the screen is
 * resumed. The menu provider is likewise attached only between onStart and onStop. A change to
 * app_theme posts a THEME navigation message and recreates the activity.
 */
package app.ui6

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.actions.PreferenceClickAction
import app.button.DrawerViewEvent
import app.button.EventTargets
import app.button.MessageCartChange
import app.button.MessageHelper
import app.button.ScreenState
import app.form.ClearMenuProvider
import app.form.ScreenInfo
import io.reactivex.disposables.CompositeDisposable
import com.telrotec.mobile.R
import org.greenrobot.eventbus.EventBus

class AppSettingsFragment : PreferenceFragmentCompat(),
    ScreenInfo, SharedPreferences.OnSharedPreferenceChangeListener {
    val isTitleVisible: Boolean
        get() = true
    override val title: String = "Настройки приложения"
    override val state: ScreenState = ScreenState.SETTINGS
    val isPersistent: Boolean = true

    /**
     * Replaced with a fresh instance in each onResume, because a disposed CompositeDisposable also
     * disposes anything added to it afterwards.
     */
    var subscriptions = CompositeDisposable()
    val menuProvider = ClearMenuProvider(1)

    /**
     * Inflates pref_app, narrowed to the rootKey sub-screen if one is given, then removes
     * app_account and sets up the theme entries.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_app, rootKey)

        findPreference<Preference>("app_account")?.let { preference ->
            preference.parent?.removePreference(preference)
        }

        findPreference<Preference>("app_theme_dark")?.let {
            // app_theme_dark and app_theme take opposite results of isDarkTheme, so only one of
            // the two is visible at a time.
            it.isVisible = isDarkTheme(it.context)
            it.onPreferenceClickListener = PreferenceClickAction(29)
        }
        findPreference<Preference>("app_theme")?.let { it.isVisible = !isDarkTheme(it.context) }

        // app_cert is always hidden here, although its click listener is still set.
        findPreference<Preference>("app_cert")?.apply {
            isVisible = false
            onPreferenceClickListener = CameraOptions(0)
        }

        findPreference<Preference>("app_ml_delegate")?.let {
            it.isVisible = true
        }

        findPreference<Preference>("app_ml_mode")?.let {
            it.isVisible = true
        }
    }

    override fun onPause() {
        subscriptions.dispose()

        // Pairs with the registration in onResume; when sharedPreferences is null, neither call
        // happens.
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        subscriptions = CompositeDisposable()

        preferenceManager.sharedPreferences
            ?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        // Any key other than the three below is ignored.
        when (key) {
            "app_show_to_cart" -> {
                EventBus.getDefault().post(MessageCartChange(emptyList<Any>()))
            }

            "app_drawer_view" -> {
                // The stored value is read as a string. A missing, null or non-numeric value falls
                // back to 1: for example, "abc" gives toIntOrNull() null, and the post becomes
                // DrawerViewEvent(1).
                val viewType = sharedPreferences?.getString(key, "1")

                EventBus.getDefault()
                    .post(DrawerViewEvent(viewType?.toIntOrNull() ?: 1))
            }

            "app_theme" -> {
                val activity = activity

                // When the fragment is detached, activity is null, and neither the message nor the
                // recreate happens.
                if (activity != null) {
                    MessageHelper.navigate2(
                        EventBus.getDefault(),
                        EventTargets.THEME,
                        null
                    )
                    // Recreating the activity rebuilds its views under the newly chosen theme.
                    activity.recreate()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Added here and removed in onStop, so the activity holds this provider only while the
        // fragment is started.
        requireActivity().addMenuProvider(menuProvider)
    }

    override fun onStop() {
        requireActivity().removeMenuProvider(menuProvider)
        super.onStop()
    }
}
