// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.form2

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for AppSessionLoader.loadApp; unlike the other continuations here, its completion
 * is typed as ContinuationImpl.
 */
internal class FormRefreshContinuation(
    val host: AppSessionLoader,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var firstArg: Any? = null
    var secondArg: Any? = null
    var thirdArg: Any? = null
    var fourthArg: Any? = null
    var fifthArg: Any? = null
    var sixthArg: Any? = null
    var resumeResult: Result<Any?> = Result.success(null)
    var stateBits: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.resumeResult = result
        // Setting bit 31 keeps the lower bits; for example, 2 becomes 0x80000002.
        this.stateBits = this.stateBits or Int.MIN_VALUE
        // Resumes by calling loadApp on the host with three nulls and this continuation.
        return this.host.loadApp(null, null, null, this)
    }
}
