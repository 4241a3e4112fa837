package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * A preference file whose entries were moved elsewhere: [keys] are the moved keys (null means
 * all of them); once it is empty the file [fileName] may be deleted.
 */
class PrefsMigrator(
    val prefs: Lazy<SharedPreferences>,
    val keys: MutableSet<String>?,
    val context: Context?,
    val fileName: String?,
)

object PrefsFiles {
    /** Deletes the preference file [name] and what it holds. */
    @JvmStatic
    fun delete(context: Context, name: String): Boolean = context.deleteSharedPreferences(name)
}
