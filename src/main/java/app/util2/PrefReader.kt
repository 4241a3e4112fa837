package app.util2

import androidx.datastore.preferences.core.Preferences

/** Reading a preferences store entry with a fallback (Preferences.get(key) ?: default). */
object PrefReader {
    @JvmStatic
    fun <T> read(prefs: Preferences, key: Preferences.Key<T>, default: T): T = prefs[key] ?: default
}
