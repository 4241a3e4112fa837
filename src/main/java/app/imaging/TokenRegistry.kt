package app.imaging

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Named only by the uncalled case 10 of bt.FormLambda (the device's push tokens kept in a
 * preferences store): declared minimally.
 */
abstract class TokenRegistry {

    /** The key of the set entry that holds [token], or null. */
    abstract fun find(prefs: Preferences, token: String): Preferences.Key<*>?

    /** Takes [token] out of the set entry that holds it. */
    abstract fun remove(prefs: MutablePreferences, token: String)

    companion object {
        /** The last token sent. */
        @JvmStatic
        lateinit var LAST_TOKEN: Preferences.Key<String>

        /** The number of tokens stored. */
        @JvmStatic
        lateinit var COUNT: Preferences.Key<Long>
    }
}
