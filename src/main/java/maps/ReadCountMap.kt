package maps

// Declarations of library internals that an uncalled library-copy case of
// androidx.room.w_2 names: only the members the case uses; abstract, or `external` where it calls
// a static, so no behaviour is invented.

/** The read counts of one scope (w_2 kind 18 creates it). */
class ReadCountMap
