/*
 * Resumes Launcher.checkPerformance. On each resume it keeps the Result in resumeValue, sets the
 * top bit of stateLabel and calls checkPerformance with null and itself; result and stateHolder
 * are never written in this class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.form

import androidx.appcompat.app.AlertDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LoadStateContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var stateHolder: AlertDialog? = null
    var resumeValue: Any? = null
    var stateLabel: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.resumeValue = result
        this.stateLabel = this.stateLabel or (-2147483648)
        return Launcher.checkPerformance(null, this)
    }
}
