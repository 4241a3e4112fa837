/*
 * Dispatches two-argument calls bound to a receiver, and kind chooses both the target and how p1
 * and p2 are cast. Some kinds forward to receiver methods: ComposeHostView.applySpec and the
 * PointService and InvoiceService form calls, whose second argument is a Continuation. Kind 1
 * handles a state change on a SessionRef, and kind 2 computes a flag on an ActionKind. The short
 * constructor derives the owner class, name and JVM signature from kind through the companion, so
 * that metadata and invoke have to be kept in step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.observer

import app.forms.InvoiceService
import app.elvavio.MarketScreenState
import app.elvavio.MetersScreenState
import app.elvavio.PointService
import app.elvavio.ServiceScreenState
import app.elvavio.SettingsScreenState
import app.elvavio.VotesScreenState
import app.layout.LayoutHandle
import decoding.ActionKind
import events.EndEvent
import events.StartEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import measure.MeasureContext
import registry.ViewModelRegistry
import serial.FieldDescriptor
import session.SessionCapture
import session.SessionRef
import tasks.IndexedSuspendLambda
import ui.focus.KeyPredicate
import ui.focus.ModifierSpec

/** Bound function reference; [kind] selects the target and its handling. */
internal class ReferenceInvoker : FunctionReferenceImpl, Function2<Any?, Any?, Any?>, SuspendFunction {
    /**
     * Fixed at construction, and every invoke switches on it. The casts in each branch assume the
     * receiver and the arguments match the kind, and a mismatch ends in ClassCastException.
     */
    val kind: Int

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Builds a two-argument reference with flags 0; e.g. kind 10 gets owner InvoiceService, name
     * invoicesForm and signature
     * invoicesForm(Ljava/util/Map;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;.
     */
    constructor(
        receiver: Any?,
        kind: Int,
    ) : super(
        /* arity = */ 2,
        /* receiver = */ receiver,
        /* owner = */ owner(kind),
        /* name = */ name(kind),
        /* signature = */ name(kind) + "(Ljava/util/Map;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        /* flags = */ 0
    ) {
        this.kind = kind
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val p1 = p1 as ModifierSpec
                val p2 = p2 as MeasureContext
                return ComposeHostView.applySpec(
                    receiver as ComposeHostView, p1, p2
                )
            }


            // p1 is the previous predicate and p2 the current one. Nothing happens unless the
            // receiver is enabled and the active state really changed.
            1 -> {
                val receiver = receiver as SessionRef
                if (receiver.enabled) {
                    val currentValue = (p2 as KeyPredicate).isActive()
                    if (currentValue != (p1 as KeyPredicate).isActive()) {
                        receiver.onChange?.invoke(currentValue)
                        // On turning active it launches the session task and collects a
                        // LayoutHandle through the registry. It acquires that handle, and it
                        // notifies the listener only when a layout exists and is attached.
                        if (currentValue) {
                            receiver.scope.launch(
                                block = IndexedSuspendLambda(receiver, null, 16) as suspend CoroutineScope.() -> Unit
                            )
                            // ref.element is read right after observe; if it is still null,
                            // acquire is skipped and handle becomes null.
                            val ref = Ref.ObjectRef<LayoutHandle>()
                            ViewModelRegistry.observe(
                                receiver,
                                SessionCapture(ref, receiver)
                            )
                            ref.element?.acquire()
                            receiver.handle = ref.element
                            val layout = receiver.layout
                            if (layout != null && layout.isAttached()) receiver.findListener()?.update(receiver.layout)
                        } else {
                            // On turning inactive it releases the held handle before clearing it,
                            // then tells the listener there is no layout.
                            receiver.handle?.release()
                            receiver.handle = null
                            receiver.findListener()?.update(null)
                        }
                        ViewModelRegistry.invalidate(receiver)
                        val source = receiver.source
                        if (source != null) {
                            if (currentValue) {
                                // Any open event is closed with an EndEvent that carries it before
                                // a new StartEvent is emitted and kept, so at most one StartEvent
                                // is ever left without its EndEvent.
                                receiver.currentEvent?.let { previous -> receiver.emit(source, EndEvent(previous)); receiver.currentEvent = null }
                                val event = StartEvent()
                                receiver.emit(source, event)
                                receiver.currentEvent = event
                            } else {
                                receiver.currentEvent?.let { previous -> receiver.emit(source, EndEvent(previous)); receiver.currentEvent = null }
                            }
                        }
                    }
                }
                return Unit
            }


            2 -> {
                val p1 = p1 as FieldDescriptor
                val p2 = p2 as Int
                val receiver = receiver as ActionKind
                // True only when element p2 is required and its descriptor is nullable; e.g. a
                // non-optional nullable field gives true and an optional one gives false. The
                // result is also stored in receiver.marked.
                val isExpressionField =
                    !p1.isOptional(p2) && p1.elementAt(p2).isNullable()
                val result = isExpressionField
                receiver.marked = result
                return result
            }


            // Calls the suspend method directly with p2 as its continuation, as kinds 9, 10, 11
            // and 13 also do. The result is either the form value or the coroutine suspension
            // marker, and it is returned unchanged.
            3 -> {
                val receiver = receiver as PointService
                return receiver.paymentForm(
                    p1 as Map<String, String>, p2 as Continuation<Map<String, Any?>>
                )
            }


            4 -> {
                throw NotImplementedError("An operation is not implemented: Not yet implemented")
            }


            5 -> {
                throw NotImplementedError("An operation is not implemented: Not yet implemented")
            }


            6 -> {
                throw NotImplementedError("An operation is not implemented: Not yet implemented")
            }


            7 -> {
                throw NotImplementedError("An operation is not implemented: Not yet implemented")
            }


            8 -> {
                throw NotImplementedError("An operation is not implemented: Not yet implemented")
            }


            9 -> {
                val receiver = receiver as InvoiceService
                return receiver.defaultForm(
                    p1 as Map<String, String>, p2 as Continuation<List<Map<String, Any?>>>
                )
            }


            10 -> {
                val receiver = receiver as InvoiceService
                return receiver.invoicesForm(
                    p1 as Map<String, String>, p2 as Continuation<List<Map<String, Any?>>>
                )
            }


            11 -> {
                val receiver = receiver as InvoiceService
                return receiver.invoiceForm(
                    p1 as Map<String, String>, p2 as Continuation<Map<String, Any?>?>
                )
            }


            12 -> {
                throw NotImplementedError("An operation is not implemented: Not yet implemented")
            }


            13 -> {
                val receiver = receiver as PointService
                return receiver.defaultForm(
                    p1 as Map<String, String>, p2 as Continuation<Map<String, Any?>>
                )
            }


            14 -> {
                throw NotImplementedError("An operation is not implemented: Not yet implemented")
            }


            15 -> {
                throw NotImplementedError("An operation is not implemented: Not yet implemented")
            }


            16 -> {
                throw NotImplementedError("An operation is not implemented: Not yet implemented")
            }


            17 -> {
                throw NotImplementedError("An operation is not implemented: Not yet implemented")
            }


            else -> {
                throw NotImplementedError("An operation is not implemented: Not yet implemented")
            }
        }
    }

    companion object {
        /**
         * Owner class for the short constructor; kinds not listed, such as 0 to 4 and 13, map to
         * PointService.
         */
        private fun owner(kind: Int): Class<*> = when (kind) {
            9, 10, 11 -> InvoiceService::class.java
            5, 6, 7 -> VotesScreenState::class.java
            15, 16, 17 -> MetersScreenState::class.java
            8 -> ServiceScreenState::class.java
            12 -> MarketScreenState::class.java
            14 -> SettingsScreenState::class.java
            else -> PointService::class.java
        }

        /**
         * Method name for the reference metadata. Listed kinds get their own name, other kinds in
         * 4..17 get defaultForm and kinds outside that range get paymentForm; e.g. kind 13 gets
         * defaultForm and kind 3 gets paymentForm.
         */
        private fun name(kind: Int) = when (kind) {
            11 -> "invoiceForm"
            10 -> "invoicesForm"
            16 -> "meterForm"
            17 -> "meterHistoryForm"
            6 -> "voteForm"
            7 -> "archiveForm"
            4 -> "cartForm"
            else -> if (kind in 4..17) {
                "defaultForm"
            } else {
                "paymentForm"
            }
        }
    }
}
