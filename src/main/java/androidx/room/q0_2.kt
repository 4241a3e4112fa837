/*
 * Holds what a suspended x0_2.b call needs in order to resume: the latest result in [e], a label
 * [s] whose sign bit marks resumption, and the fields [c] and [d].
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of the suspending [x0_2.b] call. */
class q0_2(
    @JvmField val q: x0_2,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    @JvmField
    var c: x0_2? = null

    @JvmField
    var d: n7.a_2? = null

    @JvmField
    var e: Any? = null

    @JvmField
    var s: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.e = result.value
        // The sign bit is set before re-entering x0_2.b, as it is for p0 with x0_2.a.
        this.s = this.s or Int.MIN_VALUE
        return x0_2.b(q, this)
    }
}
