// The coroutine base classes used here are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumption point for requestPermissions. The call passes null and this object, so items and
 * result carry the saved state.
 */
class ListContinuation(
    private val owner: CameraFragment,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var items: List<*>? = null
    var result: Result<Any?>? = null
    var flags = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the owner's state machine as being resumed.
        flags = flags or Integer.MIN_VALUE
        return owner.requestPermissions(null, this)
    }
}
