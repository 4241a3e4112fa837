package lifecycles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

// Named only by the uncalled cases of app.functions.CaseDispatcher (library copies whose classes
// exist nowhere in the tree): declared minimally, only the members the case uses; abstract where possible, `external` for a static it calls.

abstract class LifecycleOwnerHolder {
    abstract val lifecycle: Lifecycle
}

/** The observer case 15 adds for the holder: its callbacks are not in the tree. */
class HolderObserver(val holder: LifecycleOwnerHolder) : LifecycleObserver
