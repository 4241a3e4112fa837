package tracking

// Declarations of library internals that an uncalled library-copy case of
// androidx.room.w_2 names: only the members the case uses; abstract, or `external` where it calls
// a static, so no behaviour is invented.

/** The size holder w_2 kind 19 updates. */
abstract class SizeTracker {
    abstract val size: SizeValue
}

abstract class SizeValue {
    abstract fun setValue(value: Any?)
}
