package uistate

import androidx.compose.runtime.Recomposer.State
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

// The state CallbackDispatcher's kinds 16, 17, 21 and 22 work on (copied library internals; declared
// with only the members those kinds use).


/** A recomposer's shutdown state: its lock, effect job, state flow, pending work and close cause. */
abstract class Recomposer {
    abstract val lock: Any
    abstract var effectJob: Job?
    abstract val stateFlow: MutableStateFlow<State>
    abstract var pendingWork: Any?
    abstract var closeCause: Throwable?
}

/** A swipe-to-dismiss offset: the current offset and its update. */
interface DismissState {
    fun currentOffset(): Float
    fun updateOffset(value: Float)
}

/** The anchors of a swipe-to-dismiss, recomputed from the measured height. */
interface DismissAnchors {
    fun updateHeight(value: Int)
}
