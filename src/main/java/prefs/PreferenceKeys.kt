package prefs

// The constant androidx.room.w_2 kind 21 (the DataStore preferences migration copy) names.

object KeySets {
    /** DataStore's MIGRATE_ALL_KEYS: the (identity-compared) set meaning "every key". */
    @JvmField
    val migratedKeys: Set<String> = LinkedHashSet()
}

// Named only by the uncalled stage 5 of androidx.room.s0_2 (a DataStore internals copy).

interface PreferenceKey

/** A preferences snapshot: its entries by key. */
abstract class PreferenceMap {
    abstract val values: Map<PreferenceKey, Any?>
}
