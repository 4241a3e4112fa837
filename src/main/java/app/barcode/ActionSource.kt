package app.barcode

// Named only by the uncalled branch 2 of app.events.EventDispatchLambda.

import app.material.ActionTarget

/**
 * What app.events.EventDispatchLambda 2 starts twice, undispatched, in one scope: [mode] 1, then
 * [mode] 2, each feeding [target] (through app.material.SyncTask).
 */
interface ActionSource {
    suspend fun sync(target: ActionTarget, mode: Int)
}
