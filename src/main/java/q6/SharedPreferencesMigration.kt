@file:Suppress("ClassName")

package q6

import android.content.SharedPreferences
import kotlin.coroutines.Continuation

// Named only by the uncalled case 1 of app.form3.UiActionCoroutine (a copy of DataStore's
// SharedPreferences migration loop; DataStore is not served): only the members that case names.

/** A SharedPreferences migration: [a] tells whether to run, [b] migrates, [e] and [f] name its source. */
interface c_2 {
    /** The preferences migrated from. */
    val e: Lazy<SharedPreferences>

    /** The keys migrated, or null for all. */
    val f: Set<String>?

    /** Migrates (view, current data) to the new data. */
    val b: Function3<Any?, Any?, Continuation<Any?>, Any?>

    /** Whether the data still needs this migration (a Boolean, or COROUTINE_SUSPENDED). */
    fun a(data: Any?, continuation: Continuation<Any?>): Any?
}

/** The migrated keys of [prefs], as the migration reads them. */
class e_2(val prefs: SharedPreferences, val keys: Set<String>?)
