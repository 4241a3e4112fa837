/*
 * Holds what a suspended x0_2.a call needs in order to resume: the latest result in [d], plus [c]
 * and a label [q] whose sign bit is set on every resumption.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of the suspending [x0_2.a] call. */
class p0(
    @JvmField val e: x0_2,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    @JvmField
    var c: Any? = null

    @JvmField
    var d: Any? = null

    @JvmField
    var q: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.d = result.value
        // The sign bit is set before re-entering x0_2.a, so that call can tell it is being resumed
        // through this continuation.
        this.q = this.q or Int.MIN_VALUE
        return x0_2.a(e, null, this)
    }
}
