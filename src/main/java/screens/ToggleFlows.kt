package screens

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

// Named only by the uncalled cases of androidx.room.s0_2 (library copies and app stages whose
// classes exist nowhere in the tree): declared minimally, only the members the stage uses; abstract where possible, `external` for a static it calls.

interface ToggleViewModel {
    val toggleChanges: MutableSharedFlow<Boolean>
}

/** Hands each collected value on to its sink (kinds 1 and 3); the sinks' effect is not in the tree. */
class ForwardingCollector(val sink: Any?, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {}
}
