/*
 * Holds the spilled locals, the last result and the flags of a suspended SuspendingWorker.run
 * call, so that the call can continue from these fields when the coroutine resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.form2

import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation that keeps the suspended state of [SuspendingWorker.run]. */
class TodoFlowEducation(
    @JvmField val value: SuspendingWorker,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {

    @JvmField
    var spilledFirst: Any? = null

    @JvmField
    var spilledSecond: Any? = null

    @JvmField
    var spilledThird: Any? = null

    @JvmField
    var spilledFourth: Any? = null

    @JvmField
    var spilledIntFirst: Int = 0

    @JvmField
    var spilledIntSecond: Int = 0

    @JvmField
    var spilledIntThird: Int = 0

    @JvmField
    var result: Any? = null

    @JvmField
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit of flags is set before run is called again with only placeholder arguments
        // and this object, so run must restore its work from these fields and result.
        flags = flags or Int.MIN_VALUE
        return value.run(null, null, 0, 0, this)
    }
}
