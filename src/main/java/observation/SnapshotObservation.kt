package observation

import maps.ReadCountMap

// Declarations of library internals that an uncalled library-copy case of
// androidx.room.w_2 names: only the members the case uses; abstract, or `external` where it calls
// a static, so no behaviour is invented.

/** The snapshot state observer whose read callback is w_2 kind 18. */
abstract class StateReadObserver {
    abstract val lock: Any
    abstract val currentScopeMap: ObservedScopeMap?
}

/** The per-callback scope map: current scope, token and reads, and the reads per scope. */
abstract class ObservedScopeMap {
    abstract val currentScope: Any?
    abstract val currentToken: Int
    abstract var currentReads: ReadCountMap?
    abstract val scopeReads: MutableMap<Any, ReadCountMap>
    abstract fun recordAccess(value: Any?, token: Int, scope: Any, reads: ReadCountMap)
}
