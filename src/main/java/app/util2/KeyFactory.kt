/*
 * Creates DataStore keys for string-set preferences; two keys made with the same name address the
 * same stored entry.
 */
package app.util2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

/** Preferences keys by name (PreferencesKeys.stringSetKey). */
object KeyFactory {
    @JvmStatic
    fun setKey(name: String): Preferences.Key<Set<String>> = stringSetPreferencesKey(name)
}
