package app.imaging

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Daily bookkeeping in a preferences store (CallbackDispatcher kind 2): each set-valued entry holds
 * the days it was used on, and [countKey] how many entries are in use today.
 */
class ImageSession {
    /** The day of [timeMillis] as the sets store it, e.g. "2024-03-15". */
    fun formatDay(timeMillis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(timeMillis))

    companion object {
        @JvmField
        val countKey: Preferences.Key<Long> = longPreferencesKey("image_session_count")
    }
}
