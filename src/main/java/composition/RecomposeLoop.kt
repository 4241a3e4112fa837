package composition

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.StateFlow

// Named only by the uncalled cases of app.functions.CaseDispatcher (library copies whose classes
// exist nowhere in the tree): declared minimally, only the members the case uses; abstract where possible, `external` for a static it calls.

/** Recomposer's frame-awaiter state (case 18). */
abstract class RecomposeLoop {
    abstract val lock: Any
    abstract fun takeFrameAwaiterLocked(): Continuation<Unit>?
    abstract val stateFlow: StateFlow<Any?>
    abstract val closeCause: Throwable?
}
