package migration

import android.content.Context

// Declarations of library internals that an uncalled library-copy case of
// androidx.room.w_2 names: only the members the case uses; abstract, or `external` where it calls
// a static, so no behaviour is invented.

object MigrationDefaults {
    /** The same "every key" set as prefs.KeySets.migratedKeys (DataStore's MIGRATE_ALL_KEYS). */
    @JvmField
    val allKeys: Set<String> = prefs.KeySets.migratedKeys
}

/** DataStore's SharedPreferencesMigration (its Android artifact is not served). */
class PreferencesMigration(
    val context: Context,
    val sharedPreferencesName: String,
    val keysToMigrate: Set<String>,
    val shouldRunMigration: Any?,
    val migrate: Any?,
)
