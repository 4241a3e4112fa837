/*
 * Resumes a suspended emit on a FieldValueCollector by storing the value it receives and calling
 * emit again with itself as the continuation.
 */
package app.form2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation для suspend-функции emit коллектора значений полей.
 */
class FlowEmitContinuation(val flow: FieldValueCollector, completion: Continuation<Any?>?)
    : ContinuationImpl(completion) {
    var result: Any?            = null
    var label: Int              = 0
    var saved_a:    Any?        = null
    var saved_b:    Any?        = null
    var saved_c:    Any?        = null
    var saved_d:    Any?        = null
    override fun invokeSuspend(p0: Any?): Any? {
                        this.result = p0
                        // Setting the sign bit makes label negative whatever step it held; for
                        // example, 1 becomes Integer.MIN_VALUE + 1.
                        this.label  = this.label or Integer.MIN_VALUE
                        return this.flow.emit(null, this)
                     }
}
