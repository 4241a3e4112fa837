/*
 * Runs one of twenty-three small coroutine bodies through a single SuspendLambda subclass: payload
 * picks the body, and most bodies act on the captured componentAccess value. invoke builds a fresh
 * copy through create and starts it at once. invokeSuspend then works as the state machine, with
 * variant recording whether the body has started and where it is suspended. Each suspending step
 * is started with startCoroutineUninterceptedOrReturn, using this object as the continuation, so a
 * COROUTINE_SUSPENDED return is passed upward. The later resume re-enters invokeSuspend, whose
 * result carries the value or exception of the finished step. The file-level suppressions let the
 * code reference members that Kotlin would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.barcode

import android.content.Context

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode as PointerInputNode
import androidx.datastore.core.DataStore

import app.cache.KeyFilter
import app.cards.CardManager
import app.detailcard.NavBackCallback
import app.util2.AppComponent
import org.greenrobot.eventbus.EventBus
import app.flow.StateCheckLambda
import ui.focus.Poller
import app.form.FormFragment2
import app.form.ValueCollector
import app.form2.FormEvent
import app.formui.Binder2
import app.frames.FrameClocks
import app.functions.FunctionAdapter
import app.ipc.Loader
import app.material.DataSource
import app.material.FlowCollector2
import app.cards.CoroutineTask
import meters.CounterRepository
import app.network2.NetworkMonitor
import app.payments.PayHistoryViewModel
import androidx.datastore.preferences.core.Preferences as PreferencesSnapshot
import app.results.ResultHolder
import app.runtime.AppSessionController
import app.runtime.EmptyStateImpl
import app.runtime.Loading
import app.session.SessionRef
import app.state.StateHolder
import app.updates.FrameActions
import app.updates.PendingUpdateImpl
import app.updates.UpdateLoop
import app.updates.UpdateNode
import app.work.WorkRunner

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

// Suspend lambda shared by several call sites: payload selects the body, componentAccess holds its captured value.
class ResumableTask(
    @JvmField val componentAccess: Any?,
    completion: Continuation<Any?>?,
    @JvmField val payload: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Resume point of the state machine. 0 means the body has not run yet; 1, or 2 for payloads 0
     * and 17, means it is suspended at that step; any other value makes invokeSuspend throw
     * IllegalStateException. Each branch sets it before starting the suspending call, so a resume
     * that arrives later lands past the first step instead of repeating it.
     */
    @JvmField
    var variant: Int = 0

    /**
     * Builds a fresh task through create, which ignores the receiver's value and copies
     * componentAccess and payload, then runs it at once with a successful Unit result. Because the
     * copy has variant 0, it always starts at the first step of its body, and the return value is
     * either the body's result or COROUTINE_SUSPENDED.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? {
        return when (payload) {
            // Payload 5 expects a String receiver and payload 14 a KeyFilter; every other payload
            // expects a CoroutineScope. A receiver of another type fails with ClassCastException
            // before any work starts.
            5 -> (create(receiver as String, completion as Continuation<*>) as ResumableTask)
                .invokeSuspend(Result.success(Unit))

            14 -> (create(receiver as KeyFilter, completion as Continuation<*>) as ResumableTask)
                .invokeSuspend(Result.success(Unit))

            else -> (create(receiver as CoroutineScope, completion as Continuation<*>) as ResumableTask)
                .invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Each branch follows the same pattern: at variant 0 it checks the incoming result, reads what
     * it needs from componentAccess, sets variant, and starts the suspending call. On resume it
     * only rethrows a failure from that call, or returns its value. Branches that fall through end
     * at the shared Unit return.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (payload) {
            16 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume, a failed step surfaces here as a thrown exception, so the body
                    // ends with the same error the awaited call raised.
                    result.getOrThrow()
                } else {
                    // At variant 0 the result is the Unit passed by invoke; getOrThrow still
                    // rethrows if the task was started with a failure.
                    result.getOrThrow()
                    val scope = componentAccess as UpdateNode
                    variant = 1

                    // Binds the UpdateNode with a null second argument and waits until binding
                    // completes before the body returns Unit.
                    if (suspend { Binder2.bind(scope, null) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) return COROUTINE_SUSPENDED
                }
            }

            // Runs a caller-supplied suspend function whose only parameter is the continuation.
            6 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val job = componentAccess as (Continuation<Any?>) -> Any?
                variant = 1
                // Its return value is handed back unchanged: a direct value ends the body, and
                // COROUTINE_SUSPENDED makes the later resume return the value delivered through
                // result.
                return job.invoke(this)
            }

            // Reads one snapshot of the DataStore and turns it into a map.
            7 -> {
                val snapshot: Any?
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    snapshot = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val data = (componentAccess as DataStore<*>).data

                    variant = 1
                    // firstOrNull yields null when the data flow completes without emitting,
                    // rather than throwing.
                    snapshot = suspend { data.firstOrNull() }.startCoroutineUninterceptedOrReturn(this)
                    if (snapshot === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // A null snapshot becomes an empty map. For example, a store whose flow emits
                // nothing returns emptyMap() instead of failing.
                return (snapshot as PreferencesSnapshot?)?.asMap() ?: emptyMap<Any?, Any?>()
            }

            // Waits 100 ms and then polls once. The delay runs before the poll on both the
            // suspended and the immediate path.
            20 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    variant = 1
                    if (suspend { delay(100L) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) return COROUTINE_SUSPENDED
                }

                // Reached both when the delay returns without suspending and after a resume at
                // variant 1.
                Poller.poll(componentAccess as Poller)
            }

            // Collects the fragment's menu flow with a ValueCollector for as long as the coroutine
            // runs.
            4 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val ref = componentAccess as FormFragment2
                    val menuFlow = ref.menuFlow
                    val collector = ValueCollector(ref, 0)
                    variant = 1

                    if (suspend { menuFlow.collect(collector) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) return COROUTINE_SUSPENDED
                }
                // The collection is treated as never finishing, so if collect ever returns,
                // KotlinNothingValueException is thrown. This body ends only through that
                // exception, an error from collect, or cancellation.
                throw KotlinNothingValueException()
            }

            // Same two-state pattern with the branches swapped: it starts the refresh of
            // localNavigation at variant 0 and only checks the result on resume.
            1 -> {
                if (variant == 0) {
                    result.getOrThrow()
                    val source = (componentAccess as NavBackCallback).localNavigation

                    variant = 1

                    if (suspend { source.refresh() }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) return COROUTINE_SUSPENDED
                } else {
                    if (variant != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    result.getOrThrow()
                }
            }

            // Posts the FormEvent held in componentAccess to the default EventBus, then returns
            // Unit.
            2 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val events = EventBus.getDefault()
                    val event = componentAccess as FormEvent
                    variant = 1
                    if (suspend { events.post(event) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) return COROUTINE_SUSPENDED
                }
            }

            // Emits a new EmptyStateImpl into the card manager's resultState, suspending only if
            // emit suspends.
            3 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val resultState = (componentAccess as CardManager).resultState
                    val state = EmptyStateImpl()
                    variant = 1

                    if (suspend { resultState.emit(state) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) return COROUTINE_SUSPENDED
                }
            }

            // Asks the view model's messaging to recalculate the form for the pay-history change
            // key, with null for the last two arguments.
            5 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val messaging = (componentAccess as PayHistoryViewModel).messaging
                    variant = 1
                    if (suspend { messaging.eventReCalcForm("ON_CHANGE_PAY_HISTORY_ITEMS", null, null) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) return COROUTINE_SUSPENDED
                }
            }

            // Runs the loader's load call and finishes with Unit once it completes. A failure is
            // rethrown through getOrThrow on resume.
            21 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val loader = componentAccess as Loader

                    variant = 1

                    if (suspend { loader.load() }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }

            // Runs a CoroutineTask built from the card manager on Dispatchers.Default.
            11 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val operation = componentAccess as CardManager
                    variant = 1
                    // withContext suspends this task until the block on the Default dispatcher
                    // finishes, so the Unit return comes after that work, not while it is still
                    // running.
                    if (suspend {
                            withContext(
                                Dispatchers.Default,
                                CoroutineTask<Any?>(operation, null, null, 2) as suspend CoroutineScope.() -> Any?
                            )
                        }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }

            // Runs the block built for the WorkRunner inside coroutineScope.
            8 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val owner = componentAccess as WorkRunner
                    variant = 1

                    if (suspend {
                            // coroutineScope returns only after the block and every child
                            // coroutine it launches have finished, and it rethrows their failure.
                            coroutineScope(
                                androidx.lifecycle.r_2(owner, null, 8) as suspend CoroutineScope.() -> Unit
                            )
                        }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) return COROUTINE_SUSPENDED
                }
            }

            // Runs the pointer input handler of the node, with the node itself serving as the
            // PointerInputScope.
            0 -> {
                val owner = componentAccess as PointerInputNode

                if (variant != 0) {
                    // This branch stores 2 as its resume point, and a resume at 1 is accepted the
                    // same way.
                    if (variant != 1 && variant != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val handler: PointerInputEventHandler = owner.pointerInputEventHandler
                    variant = 2

                    // The handler's invoke runs inside this coroutine, so the body stays suspended
                    // while the handler is awaiting pointer events.
                    if (suspend { with(handler) { (owner as PointerInputScope).invoke() } }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) return COROUTINE_SUSPENDED
                }
            }

            17 -> {
                // Receives from the update channel and flushes the pending update once per frame, forever.
                val scope = componentAccess as UpdateLoop
                // Controls whether the next loop pass starts by receiving. It is cleared only
                // after a resume from receive, so that pass goes straight to the pending-update
                // check.
                var receiveFirst = true
                when (variant) {
                    0 -> result.getOrThrow()

                    // Resumed after receive at variant 1. The received value is not used; it only
                    // signals that an update arrived.
                    1 -> {
                        result.getOrThrow()
                        receiveFirst = false
                    }

                    // Resumed after a frame at variant 2, so the pending update is flushed here
                    // before the loop continues with a new receive.
                    2 -> {
                        result.getOrThrow()
                        (scope.pendingUpdate as PendingUpdateImpl?)?.flush()
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // The loop has no exit of its own; the body ends only through cancellation or an
                // exception from receive, awaitFrame, or flush.
                while (true) {
                    if (receiveFirst) {
                        val updates = scope.updates
                        // When updates is null, the receive step is skipped and the pass moves
                        // directly to the pending-update check.
                        if (updates != null) {
                            variant = 1
                            if (suspend { updates.receive() }
                                    .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                            ) return COROUTINE_SUSPENDED
                        }
                    }
                    // Resets the flag so that every pass after the current one starts by receiving
                    // again.
                    receiveFirst = true

                    // A frame is awaited only when an update is pending. Otherwise the loop goes
                    // back to receiving without flushing.
                    if (scope.pendingUpdate != null) {
                        variant = 2
                        // The frame clock is looked up from this continuation's coroutine context.
                        // If the frame arrives without suspending, the flush below runs at once;
                        // otherwise it runs in the variant 2 case on resume.
                        if (FrameClocks.clockFor(context)
                                .awaitFrame(this, FunctionAdapter(1, FrameActions.none)) === COROUTINE_SUSPENDED
                        ) return COROUTINE_SUSPENDED

                        (scope.pendingUpdate as PendingUpdateImpl?)?.flush()
                    }
                }
            }

            // Refreshes the session's AppSessionController, then returns Unit.
            15 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val controller = (componentAccess as SessionRef).controller as AppSessionController

                    variant = 1
                    if (suspend { controller.refresh() }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }

            // Looks up the session manager for the Context, then has it run the task built from
            // that Context through runOnIo, under the given label.
            10 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val binding = componentAccess as Context

                    val moduleRegistry = AppComponent.sessionManager(binding)

                    val task = androidx.room.s0_2(binding, null, 13)
                    variant = 1

                    if (suspend { moduleRegistry.runOnIo("Установка параметров устройства", task as suspend (Any?) -> Any?) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }

            // Waits for the CompletableDeferred in componentAccess and returns its value.
            13 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // A deferred that completed with an exception rethrows it here on resume.
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val deferred: Deferred<Any?> = componentAccess as CompletableDeferred<Any?>
                variant = 1

                // If await completes at once, its value is returned directly; otherwise
                // COROUTINE_SUSPENDED is returned and the value arrives through the variant 1
                // case.
                return suspend { deferred.await() }.startCoroutineUninterceptedOrReturn(this)
            }

            // Same form recalculation as payload 5, but reached through the repository's service
            // and sent with the meter-list key.
            14 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val messaging = (componentAccess as CounterRepository).service.messaging
                    variant = 1
                    if (suspend { messaging.eventReCalcForm("ON_METER_LIST_CHANGED", null, null) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) return COROUTINE_SUSPENDED
                }
            }

            // Emits Loading(null) into the shared flow taken from the second element of the Pair.
            18 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Only the second element of the Pair is used. It must be a MutableSharedFlow,
                    // or the cast fails.
                    val flow = (componentAccess as Pair<*, *>).second as MutableSharedFlow<Any?>
                    val loading = Loading(null)
                    variant = 1
                    if (suspend { flow.emit(loading) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) return COROUTINE_SUSPENDED
                }
            }

            // Emits null into the holder's stateFlow, suspending only if emit suspends.
            19 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val stateFlow = (componentAccess as StateHolder).stateFlow
                    variant = 1
                    if (suspend { stateFlow.emit(null) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }

            // Collects the provider's observed flow with a collector built from a new ResultHolder
            // and the source. The body returns Unit only after that flow completes.
            9 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val source = componentAccess as DataSource
                    variant = 1

                    val holder = ResultHolder()
                    val flow = source.provider.observe()
                    val collector = FlowCollector2(holder, source)

                    if (suspend { flow.collect(collector) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }

            // Suspends until the network monitor's state satisfies the check lambda.
            12 -> {
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val stateFlow = NetworkMonitor.lazyValue.value as MutableStateFlow<Any?>
                    val stateFlow2 = stateFlow.asStateFlow()

                    // The condition is passed as a suspend predicate, and first returns the first
                    // state that matches it. The current value is tested first, so an already
                    // matching state completes without suspending.
                    val condition = StateCheckLambda(2, 3, null) as suspend (Any?) -> Boolean
                    variant = 1

                    if (suspend { stateFlow2.first(condition) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The matched state is discarded. Either path through this branch returns true
                // once a matching state has been seen.
                return true
            }

            else -> {
                // Handles payload 22, the value create assigns to any payload outside 0..21.
                if (variant != 0) {
                    if (variant != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Sets the Boolean state flow to true. If the flow already holds true, no new
                    // value is seen by collectors.
                    val flow = componentAccess as MutableStateFlow<Boolean>
                    variant = 1
                    if (suspend { flow.emit(true) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) return COROUTINE_SUSPENDED
                }
            }
        }

        // Shared end for every branch without a return of its own. Payloads 6, 7, 12 and 13 return
        // their own values, 4 ends by throwing, and 17 never leaves its loop.
        return Unit
    }

    /**
     * Ignores value, so each new instance carries only componentAccess, the completion, and the
     * payload.
     */
    override fun create(
        value: Any?,
        completion: Continuation<*>,
    ): Continuation<Unit> {
        // Payloads within 0..21 are kept as they are, and any other value becomes 22. For example,
        // 30 becomes 22 and runs the fallback branch that emits true.
        return ResumableTask(
            componentAccess,
            completion as Continuation<Any?>,
            if (payload in 0..21) payload else 22
        )
    }
}
