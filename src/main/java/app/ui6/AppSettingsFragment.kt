package app.ui6

import android.content.SharedPreferences
import android.os.Handler
import androidx.preference.PreferenceScreen
import app.actions.PreferenceClickAction
import app.button.DrawerViewEvent
import app.button.EventTargets
import app.button.MessageCartChange
import app.button.MessageHelper
import app.button.ScreenState
import app.form.ClearMenuProvider
import app.form.ScreenInfo
import io.reactivex.disposables.CompositeDisposable
import app.text2.CommonUtils
import com.telrotec.mobile.R
import org.greenrobot.eventbus.EventBus

class AppSettingsFragment : k7.r_2(),
    ScreenInfo, SharedPreferences.OnSharedPreferenceChangeListener {
    override val isTitleVisible: Boolean
        get() = true
    override val title: String = "Настройки приложения"
    override val state: ScreenState = ScreenState.SETTINGS
    override val isPersistent: Boolean = true

    var subscriptions = CompositeDisposable()
    val menuProvider = ClearMenuProvider(1)

    /**
     * Must run after super.onCreate, when d is set. Inflates pref_app, narrows it to the rootKey
     * sub-screen if one is given, installs it, then removes app_account and sets up the theme
     * entries.
     */
    override fun j(rootKey: String?) {
        val preferenceManager1 =
            this.d
                ?: throw RuntimeException("This should be called after super.onCreate.")
        val context = this.requireContext()
        // preferenceManager1.e is true only while the XML is being inflated.
        preferenceManager1.e = true
        val inflater = k7.v_2(context, preferenceManager1)

        val parser = context.resources.getXml(R.xml.pref_app)
        val root = try {
            inflater.c(parser)
        } finally {
            // The parser is closed even if inflation throws.
            parser.close()
        }
        var preferenceScreen = root as PreferenceScreen
        preferenceScreen.j(preferenceManager1)
        val sharedPreferences = preferenceManager1.d
        sharedPreferences?.apply()
        preferenceManager1.e = false

        if (rootKey != null) {
            val preference = preferenceScreen.y(rootKey)
            // rootKey must name a PreferenceScreen. Any other preference, or none, throws
            // IllegalArgumentException.
            if (preference !is PreferenceScreen) {
                throw IllegalArgumentException(
                    CommonUtils.concat("Preference object with key ",
                        rootKey,
                        " is not a PreferenceScreen"))
            }
            preferenceScreen = preference
        }
        val previous = preferenceManager1.g
        // The screen is only swapped when it differs, and m() is called on the previous one first.
        if (preferenceScreen != previous) {
            previous?.m()
            preferenceManager1.g = preferenceScreen
            q = true
            if (this.s) {
                val handler = w
                // The hasMessages check keeps at most one message 1 queued.
                if (!handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget()
                }
            }
        }

        val group = d.g
        if (group != null && d != null) {
            val preference = group.y("app_account")
            if (preference != null) {
                val parent = preference.F2
                // Removal runs under the parent's lock. A keyed preference's c() value is kept in
                // K2, and R2 is re-posted after removing any pending post so it runs once.
                synchronized(parent) {
                    preference.x()
                    if (preference.F2 === parent) {
                        preference.F2 = null
                    }
                    if (parent.M2.remove(preference)) {
                        val key = preference.X
                        if (key != null) {
                            parent.K2[key] = preference.c()
                            parent.L2.removeCallbacks(parent.R2)
                            parent.L2.post(parent.R2)
                        }
                        if (parent.P2) {
                            preference.m()
                        }
                    }
                }
                val groupAdapter = parent.D2
                if (groupAdapter != null) {
                    val handler: Handler = groupAdapter.e
                    val runnable = groupAdapter.f
                    // Removing before posting leaves a single queued runnable.
                    handler.removeCallbacks(runnable)
                    handler.post(runnable)
                }
            }

        }

        // app_theme_dark receives isDarkTheme(c) and app_theme its negation, so exactly one of
        // them is passed true.
        i("app_theme_dark")?.let {
            it.u(isDarkTheme(it.c))
            it.s = PreferenceClickAction(29)
        }
        i("app_theme")?.let { it.u(!isDarkTheme(it.c)) }

        i("app_cert")?.apply {
            u(false)
            s = CameraOptions(0)
        }

        i("app_ml_delegate")?.let {
            it.u(true)
        }

        i("app_ml_mode")?.let {
            it.u(true)
        }
    }

    override fun onPause() {
        // The listener is only active between onResume and onPause. A fresh CompositeDisposable
        // replaces this disposed one on resume.
        subscriptions.dispose()

        d.g.d?.d()?.unregisterOnSharedPreferenceChangeListener(this)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        subscriptions = CompositeDisposable()

        d.g.d?.d()
            ?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        when (key) {
            "app_show_to_cart" -> {
                EventBus.getDefault().post(MessageCartChange(emptyList()))
            }

            "app_drawer_view" -> {
                // Defaults to "1", and a non-numeric value also falls back to 1.
                val viewType = sharedPreferences?.getString(key, "1")

                EventBus.getDefault()
                    .post(DrawerViewEvent(viewType?.toIntOrNull() ?: 1))
            }

            "app_theme" -> {
                val activity = activity

                // While detached, a theme change posts nothing and recreates nothing.
                if (activity != null) {
                    MessageHelper.navigate2(
                        EventBus.getDefault(),
                        EventTargets.THEME,
                        null
                    )
                    activity.recreate()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Added in onStart and removed in onStop, so the provider is attached exactly while the
        // fragment is started.
        requireActivity().addMenuProvider(menuProvider)
    }

    override fun onStop() {
        requireActivity().removeMenuProvider(menuProvider)
        super.onStop()
    }
}
