/*
 * Resumes Launcher.start. Each resume stores the Result in savedInput, sets the top bit of
 * stateLabel and calls start with two nulls and itself; the six saved fields are never written in
 * this class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.form

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResolveContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var savedFirst: Any? = null
    var savedSecond: Any? = null
    var savedThird: Any? = null
    var savedFourth: Any? = null
    var savedFifth: Any? = null
    var savedSixth: Any? = null
    var savedInput: Any? = null
    var stateLabel: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.savedInput = result
        this.stateLabel = this.stateLabel or (-2147483648)
        return Launcher.start(null, null, this)
    }
}
