/*
 * Runs one of five suspend bodies chosen by caseIndex. Three of them stream a flow taken from an
 * optional GxFormViewModel into a FlowCollector, one hands a matching string to Launcher.start,
 * and one passes an envelope's payload to another suspend lambda. invoke does not run the body on
 * the called instance: it builds a new one with the same caseIndex, stores the two inputs in
 * receiver and argument, and calls invokeSuspend. label records whether the body is starting or
 * resuming after a suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.form

import android.content.Context
import app.flow.coroutines.SwitchingSuspendLambda
import app.form2.MappingFlow
import app.runtime.GxResult
import app.runtime.GxFormViewModel
import app.state.StateEnvelope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * caseIndex is fixed for the life of an instance, and any value outside 0 to 3 selects the
 * envelope branch in both invoke and invokeSuspend.
 */
class FormFlowLambda(arity: Int, val caseIndex: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion), Function3<Any?, Any?, Any?, Any?> {
    /**
     * 0 means the body has not started and 1 means it has already handed off to a suspending call;
     * any other value makes invokeSuspend throw.
     */
    var label: Int = 0
    /**
     * Holds a FlowCollector, a Context or a StateEnvelope depending on caseIndex, and argument
     * holds the matching second input.
     */
    var receiver: Any? = null
    var argument: Any? = null

    /**
     * Builds the envelope variant: caseIndex 4 matches no numbered branch, so both invoke and
     * invokeSuspend take their else path.
     */
    constructor(envelope: StateEnvelope, lambda: SwitchingSuspendLambda, completion: Continuation<Any?>?) : this(3, 4, completion) {
        receiver = envelope
        argument = lambda
    }

    /**
     * Each branch binds the caller's continuation to the new instance and returns whatever its
     * first step returns, so the caller may get COROUTINE_SUSPENDED, Unit, a string or null.
     */
    override fun invoke(first: Any?, second: Any?, continuation: Any?): Any? = when (caseIndex) {
        3 -> {
            val flowCollector = first as FlowCollector<Any?>
            (FormFlowLambda(3, 3, continuation as Continuation<Any?>).apply { receiver = flowCollector; argument = second }).invokeSuspend(Result.success(Unit))
        }
        2 -> {
            val flowCollector = first as FlowCollector<Any?>
            (FormFlowLambda(3, 2, continuation as Continuation<Any?>).apply { receiver = flowCollector; argument = second }).invokeSuspend(Result.success(Unit))
        }

        1 -> {
            val flowCollector = first as FlowCollector<Any?>
            (FormFlowLambda(3, 1, continuation as Continuation<Any?>).apply { receiver = flowCollector; argument = second }).invokeSuspend(Result.success(Unit))
        }
        0 -> {
            val context = first as Context
            val str = second as String
            (FormFlowLambda(3, 0, continuation as Continuation<Any?>).apply { receiver = context; argument = str }).invokeSuspend(Result.success(Unit))
        }
        // Reuses this instance's envelope and lambda, not the passed arguments
        else -> FormFlowLambda(receiver as StateEnvelope, argument as SwitchingSuspendLambda, continuation as Continuation<Any?>).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        // Rethrows if the lambda is resumed with a failure, so an exception from a suspended
        // emitAll or Launcher.start leaves through this body.
        val value = result.getOrThrow()
        return when (caseIndex) {
            3 -> {
                when (label) {
                    0 -> {
                        val flowCollector = receiver as FlowCollector<Any?>
                        val gxFormViewModel = argument as GxFormViewModel?
                        val errors = gxFormViewModel?.network?.error ?: flowOf(null)
                        // Drops the collector and view model references before a possible
                        // suspension; the emit block below has already captured what it needs.
                        receiver = null
                        argument = null
                        // Set before starting, so a resume after emitAll finishes lands in branch
                        // 1 and returns Unit instead of collecting again.
                        label = 1
                        val emit: suspend () -> Unit = { flowCollector.emitAll(errors) }
                        if (emit.startCoroutineUninterceptedOrReturn(this) == coroutine_suspended) {
                            return coroutine_suspended
                        }
                        Unit
                    }
                    1 -> Unit
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            2 -> {
                when (label) {
                    0 -> {
                        val flowCollector = receiver as FlowCollector<Any?>
                        val gxFormViewModel = argument as GxFormViewModel?
                        val states = gxFormViewModel?.network?.state ?: flowOf(GxResult.Initial())
                        receiver = null
                        argument = null
                        label = 1
                        val emit: suspend () -> Unit = { flowCollector.emitAll(states) }
                        if (emit.startCoroutineUninterceptedOrReturn(this) == coroutine_suspended) {
                            return coroutine_suspended
                        }
                        Unit
                    }
                    1 -> Unit
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            1 -> {
                when (label) {
                    0 -> {
                        // Unlike cases 2 and 3, argument here is a pair whose first item is the
                        // optional view model and whose second is a StateFlow; both go to
                        // MappingFlow.
                        val pair = argument as Pair<GxFormViewModel?, StateFlow<*>>
                        val flowCollector = receiver as FlowCollector<Any?>
                        val mapped = MappingFlow(pair.second, pair.first, 1)
                        receiver = null
                        argument = null
                        label = 1
                        val emit: suspend () -> Unit = { flowCollector.emitAll(mapped) }
                        if (emit.startCoroutineUninterceptedOrReturn(this) == coroutine_suspended) {
                            return coroutine_suspended
                        }
                        Unit
                    }
                    1 -> Unit
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            0 -> {
                when (label) {
                    0 -> {
                        val context = receiver as Context
                        val str = argument as String
                        // Needs the prefix and exactly two slashes: "neuro_meter/a/b" splits into
                        // 3 parts and continues, while "neuro_meter/a" splits into 2, so the body
                        // returns null without suspending.
                        return if (str.startsWith("neuro_meter") && 3 == str.split("/").size) {
                            receiver = null
                            argument = null
                            label = 1
                            val start: suspend () -> String? = { Launcher.start(context, str) }
                            // If Launcher.start returns directly, its result is returned as is; if
                            // it suspends, the later resume reaches branch 1, which returns the
                            // resumed value.
                            start.startCoroutineUninterceptedOrReturn(this)
                        } else {
                            null
                        }
                    }
                    1 -> value
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            else -> {
                when (label) {
                    0 -> {
                        val envelope = receiver as StateEnvelope
                        val eventPayload = envelope.payload
                        val lambda = argument as SwitchingSuspendLambda
                        label = 1
                        // The payload is passed as the lambda's argument, with this object as
                        // completion. The lambda's result is dropped and the body returns Unit,
                        // and receiver and argument are not cleared in this branch.
                        if (lambda.startCoroutineUninterceptedOrReturn(eventPayload, this as Continuation<Unit>) == coroutine_suspended) {
                            coroutine_suspended
                        } else {
                            Unit
                        }
                    }
                    1 -> Unit
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
    }
}
