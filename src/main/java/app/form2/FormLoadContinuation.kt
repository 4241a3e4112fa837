// ContinuationImpl is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.form2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for FormHandler.runPossibleValues, holding six argument slots, the resume result
 * and stateBits between resumptions.
 */
internal class FormLoadContinuation(
    val host: FormHandler,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var firstArg: Any? = null
    var secondArg: Any? = null
    var thirdArg: Any? = null
    var fourthArg: Any? = null
    var fifthArg: Any? = null
    var sixthArg: Any? = null
    /**
     * Stays success(null) until invokeSuspend stores a real result.
     */
    var resumeResult: Result<Any?> = Result.success(null)
    var stateBits: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.resumeResult = result
        // Setting bit 31 leaves the lower bits as they were; for example, stateBits 1 becomes
        // 0x80000001.
        this.stateBits = this.stateBits or Int.MIN_VALUE
        // Re-enters runPossibleValues with this continuation and null for the four other
        // arguments.
        return FormHandler.runPossibleValues(this.host, null, null, null, null, this)
    }
}
