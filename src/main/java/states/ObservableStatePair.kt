package states

import androidx.compose.runtime.State

// Named only by the uncalled cases of app.functions.CaseDispatcher (library copies whose classes
// exist nowhere in the tree): declared minimally, only the members the case uses; abstract where possible, `external` for a static it calls.

abstract class ObservableStatePair {
    abstract val previous: State<Any?>
    abstract val current: State<Any?>
    abstract val isRunning: State<Any?>
}
