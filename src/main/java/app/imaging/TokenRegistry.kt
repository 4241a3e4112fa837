package app.imaging

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

/**
 * The push tokens this device has registered, kept in a preferences store (bt.FormLambda kind 10):
 * each owner's tokens are a string-set entry under the owner's name, next to the last token sent
 * ([LAST_TOKEN]) and the number of tokens stored ([COUNT]).
 */
class TokenRegistry {

    /** The key of the set entry that holds [token], or null when no set holds it. */
    fun find(prefs: Preferences, token: String): Preferences.Key<*>? =
        prefs.asMap().entries.firstOrNull { (it.value as? Set<*>)?.contains(token) == true }?.key

    /** Takes [token] out of every set entry that holds it. */
    @Suppress("UNCHECKED_CAST")
    fun remove(prefs: MutablePreferences, token: String) {
        for ((key, value) in prefs.asMap().entries.toList()) {
            if (value is Set<*> && token in value) {
                prefs[stringSetPreferencesKey(key.name)] = (value as Set<String>) - token
            }
        }
    }

    companion object {
        @JvmField
        val LAST_TOKEN: Preferences.Key<String> = stringPreferencesKey("last_token")

        @JvmField
        val COUNT: Preferences.Key<Long> = longPreferencesKey("token_count")
    }
}
