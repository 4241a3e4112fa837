// ContinuationImpl and Result's raw value are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.form3

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for [UploadFilterCollector.emit].
 */
class EmitContinuation2(
    val owner: UploadFilterCollector,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var lastResult: Any? = null
    var stateFlags: Int = 0
    var collected: Any? = null
    var previous: Any? = null
    var current: Any? = null
    var source: Any? = null
    var buffer: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // For a failed result this holds the failure wrapper, which is passed on unchecked.
        lastResult = result.value
        // The sign bit marks a resume. emit receives null as its value, so its saved state travels
        // in the fields above.
        stateFlags = stateFlags or Int.MIN_VALUE
        // Resumes emit with this continuation instead of starting a new one.
        @Suppress("UNCHECKED_CAST")
        return (UploadFilterCollector::emit as Function3<UploadFilterCollector, Any?, Continuation<Any?>, Any?>)(owner, null, this)
    }
}
