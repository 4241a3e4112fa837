package app.form2

import kotlin.coroutines.Continuation

// Declarations of library internals that an uncalled library-copy case of
// androidx.room.w_2 names: only the members the case uses; abstract, or `external` where it calls
// a static, so no behaviour is invented.

/** The preferences migration function of w_2 kind 21 (kind 3). */
class PreferencesCollector(val kind: Int, val completion: Continuation<*>?)
