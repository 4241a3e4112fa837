/*
 * Suspend lambda that calls scanMeter(name) on the host activity, stores the answer in resultRef
 * and passes it to resultFlow.succeed. A label of 1 marks that the call has already started, so a
 * resume skips straight to storing the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.form

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import android.content.Context
import app.checkout.form.ResultFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import ru.sellenex.android.app.ui.HostFragmentActivity

class LoadNameLambda(
    val resultFlow: ResultFlow,
    val hostContext: Context,
    val name: String,
    val resultRef: Ref.ObjectRef<String?>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Keeps resultFlow for the code after the call; the !! below relies on branch 0 having run
     * first on this same instance.
     */
    var target: ResultFlow? = null
    var label: Int = 0

    /**
     * Copies this lambda through create and runs the copy, so each call starts at label 0 with its
     * own state.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as Continuation<*>) as LoadNameLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        var value = result.getOrThrow()
        when (this.label) {
            0 -> {
                // Fails with ClassCastException unless hostContext is a HostFragmentActivity.
                val hostFragmentActivity = hostContext as HostFragmentActivity
                target = resultFlow
                label = 1
                val scan: suspend () -> String? = { hostFragmentActivity.scanMeter(name) }
                value = scan.startCoroutineUninterceptedOrReturn(this)
                if (value == coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            1 -> Unit
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // A null answer is also stored and passed to succeed.
        this.resultRef.element = value as String?
        target!!.succeed(resultRef.element)
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        LoadNameLambda(resultFlow, hostContext, name, resultRef, completion as Continuation<Any?>)
}
