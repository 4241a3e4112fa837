package app.material

// Named only by the uncalled branch 2 of app.events.EventDispatchLambda.

import app.barcode.ActionSource
import kotlinx.coroutines.CoroutineScope

/** Receives what an [ActionSource] sends (app.events.EventDispatchLambda 2). */
interface ActionTarget

/** One of the two syncs app.events.EventDispatchLambda 2 launches: [source] feeding [target] in [mode]. */
class SyncTask(private val source: ActionSource, private val target: ActionTarget, private val mode: Int) {
    suspend fun launch(scope: CoroutineScope) {
        source.sync(target, mode)
    }
}
