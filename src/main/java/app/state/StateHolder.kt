package app.state

import kotlinx.coroutines.flow.MutableSharedFlow

/** Holds a state flow; app.barcode.ResumableTask case 19 emits null into it as the reset value. */
interface StateHolder {
    val stateFlow: MutableSharedFlow<Any?>
}
