/*
 * Builds a suspend function object whose `invoke` picks one piece of work by the captured `kind`
 * and runs it with the captured `receiver` and `payload`. Each branch casts those values, and
 * sometimes the call argument, to the types it needs, so a value of the wrong type throws
 * `ClassCastException` only when `invoke` runs. The work covers collecting flows into collectors,
 * emitting events, running scroll blocks under a mutex, draining a channel and switching to the
 * main dispatcher for UI work. Kinds 2 and 5 return the result of the block they wrap, and every
 * other branch returns `Unit`.
 */
package app.auth2

import app.form3.UiActionCoroutine
import androidx.fragment.app.j0_2
import app.FetchEsiaConfig
import org.greenrobot.eventbus.EventBus
import com.telrotec.mobile.MobileApplication
import com.telrotec.mobile.ui.LoginActivity
import controls.Insets
import controls.InsetsAnimator
import controls.ListCollector
import controls.PagerControl
import controls.PressHandler
import controls.StateCollector
import controls.TapHandler
import app.util2.AppComponentAccess
import events.ScreenEvent
import app.form2.FormFlowCollector
import app.form.BaseFragment
import fragments.ReloadTask
import gesture.DragController
import gesture.DragEvent
import gesture.DragProcessor
import gesture.DragState
import gesture.DragThresholds
import gesture.detectTaps
import app.runtime.ExtensionEventEmitter
import app.runtime.Failure
import gx.FormAction
import app.runtime.GxFormViewModel
import app.runtime.GxResult
import app.runtime.GxSessionClient
import app.runtime.Success
import input.PointerScope
import interaction.EnterEvent
import interaction.EventSource
import interaction.ExitEvent
import interaction.MutableEventSource
import interaction.UserEvent
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import menu.FormRequest
import menu.MenuController
import motion.AnimatedValue
import motion.MotionSpec
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormParamKeyMenu
import ru.sellenex.api.form.GxOpenAuth
import screen.FormScreenModel
import scroll.InputPriority
import scroll.ScrollTask
import sheet.SheetController
import state.MutableValue
import state.StateHolder
import state.ValueCollector
import state.ValueStore
import tasks.TaskContext
import toast.ToastList
import work.AppStateHolder
import work.ChannelWorker
import app.flow.coroutines.ChequeSource
import work.ScrollBlock
import app.flow.coroutines.ValueState

/**
 * Suspend blocks shared by several screens.
 *
 * [kind] selects the block; [receiver] and [payload] are the values it captured.
 * Some blocks also use the argument they are invoked with.
 */
fun SuspendTaskLambda(kind: Int, receiver: Any? = null, payload: Any? = null): suspend (Any?) -> Any? = object : suspend (Any?) -> Any? {
    // Only kinds 3, 6, 7, 13, 17, 25 and 28 read `argument`. Every other branch ignores it, so
    // callers may pass anything there.
    override suspend fun invoke(argument: Any?): Any? {
        // Any `kind` outside 0 to 28, including a negative one, falls through to the `else`
        // branch, which treats `receiver` as a `DragState`.
        when (kind) {
            0 -> {
                run {
                    val activity = payload as LoginActivity
                    // The auth source is looked up through the app component reached from the
                    // activity.
                    val source = AppComponentAccess.component(activity).authSource()
                    // Use the cached auth settings, otherwise load them in the background
                    val auth = (source.cachedAuth ?: withContext(Dispatchers.IO, FetchEsiaConfig(source, null))) as GxOpenAuth?
                    if (auth == null) return Unit
                    // The UI step runs on the main dispatcher only after the settings were
                    // obtained off the main thread.
                    withContext(Dispatchers.Main, androidx.lifecycle.r_2(activity, auth, null, 14))
                }
                return Unit
            }

            1 -> {
                run {
                    val controller = receiver as SheetController
                    val scroller = controller.scroller
                    // Scrolling by the negative of the current offset brings the scroller back to
                    // zero. For example, an offset of 120 becomes `scrollBy(-120)`, which leaves
                    // 0.
                    scroller.scrollBy(0.0f - scroller.offset)
                    (controller.visibility.state as MutableValue).value = false
                    (payload as Runnable).run()
                }
                return Unit
            }

            2 -> {
                run {
                    @Suppress("UNCHECKED_CAST")
                    val block = receiver as suspend (Any?) -> Any?
                    return block((payload as ValueState).value)
                }
            }

            3 -> {
                run {
                    val source = argument as ChequeSource
                    val holder = payload as AppStateHolder
                    // The received source and the captured holder are handed to the static
                    // `process` method.
                    AppStateHolder.process(holder, source)
                }
                return Unit
            }

            4 -> {
                run {
                    val worker = payload as ChannelWorker
                    // This is a precondition: `check` throws `IllegalStateException` when the
                    // counter is zero or below, so this block must only start after the counter
                    // has been incremented.
                    check((worker.pending.count as AtomicInteger).get() > 0)
                    // Take one element per pending request until the counter drops to zero
                    do {
                        // Checking before each receive lets a cancelled worker scope stop the loop
                        // between elements rather than after the channel is drained.
                        worker.scope.ensureActive()
                        val handler = worker.handler
                        // `receive` suspends until an element is available, and the handler runs
                        // on this coroutine.
                        val value = worker.channel.receive()
                        handler(value)
                    } while ((worker.pending.count as AtomicInteger).decrementAndGet() != 0)
                }
                return Unit
            }

            5 -> {
                run {
                    @Suppress("UNCHECKED_CAST")
                    return (receiver as suspend (TaskContext) -> Any?).invoke(payload as TaskContext)
                }
            }

            6 -> {
                run {
                    val result = argument as GxResult
                    val viewModel = payload as GxFormViewModel
                    // The result is submitted together with the `Calculate` action, so the state
                    // manager gets both in one call.
                    viewModel.stateManager.submit(FormAction.Calculate, result)
                }
                return Unit
            }

            7 -> {
                run {
                    val model = payload as FormScreenModel
                    val scope = argument as CoroutineScope
                    val flow = model.formSource.flow()
                    val collector = FormFlowCollector(5, model, scope)
                    // `collect` suspends until the form flow completes or the calling coroutine is
                    // cancelled, so this call holds the caller for the flow's lifetime.
                    flow.collect(collector)
                }
                return Unit
            }

            8 -> {
                run {
                    val animation = (receiver as StateLayer).animation as AnimatedValue
                    // `animateTo` is awaited, so `invoke` returns only when it returns. The target
                    // 0 uses the motion spec passed in as payload.
                    animation.animateTo(0.0f, payload as MotionSpec)
                }
                return Unit
            }

            9 -> {
                run {
                    val animator = receiver as InsetsAnimator
                    val insets = payload as Insets
                    // All four edges are copied before `animate`, so the animation sees the
                    // complete new insets.
                    animator.start = insets.start
                    animator.top = insets.top
                    animator.bottom = insets.bottom
                    animator.end = insets.end
                    animator.animate()
                }
                return Unit
            }

            10 -> {
                run {
                    (receiver as InsetsAnimator).handle(payload as UserEvent)
                }
                return Unit
            }

            11 -> {
                run {
                    val flow = (receiver as EventSource).events()
                    // Every event from the source goes to a `StateCollector` bound to the holder
                    // until the flow ends.
                    flow.collect(StateCollector(payload as StateHolder, 0))
                }
                return Unit
            }

            12 -> {
                run {
                    val flow = (receiver as MutableEventSource).events
                    // Each event is added through a `ListCollector` bound to the toast list, for
                    // as long as the flow runs.
                    flow.collect(ListCollector(payload as ToastList, 2))
                }
                return Unit
            }

            13 -> {
                run {
                    val control = payload as PagerControl
                    (argument as PointerScope).detectTaps(onPress = PressHandler(control, null), onTap = TapHandler(control, 2))
                }
                return Unit
            }

            14 -> {
                run {
                    val control = receiver as PagerControl
                    val scrolling = control.isScrolling
                    // The flag is raised before the scroll mutex is taken, and the `finally`
                    // lowers it even when the scroll is cancelled or throws.
                    scrolling.value = true
                    val mutex = control.scrollMutex
                    val target = control.scrollReceiver
                    try {
                        // `coroutineScope` waits until the scroll task finishes. The task runs the
                        // payload block against the scroll receiver under the mutex, with
                        // user-input priority.
                        coroutineScope(ScrollTask(InputPriority.UserInput, mutex, payload as ScrollBlock, target, null))
                    } finally {
                        scrolling.value = false
                    }
                }
                return Unit
            }

            15 -> {
                run {
                    (receiver as ReloadTask).invoke()
                    (payload as GxSessionClient).events.emit(Success(false))
                }
                return Unit
            }

            16 -> {
                run {
                    val events = (receiver as ExtensionEventEmitter).events
                    // The payload string is emitted as is on the emitter's events.
                    events.emit(payload as String)
                }
                return Unit
            }

            17 -> {
                run {
                    val event = argument as ScreenEvent
                    @Suppress("UNCHECKED_CAST")
                    val flow = (payload as EventBus).flow as MutableSharedFlow<ScreenEvent>
                    // The event passed as the argument is emitted on the bus's shared flow, which
                    // is cast to carry `ScreenEvent`.
                    flow.emit(event)
                }
                return Unit
            }

            18 -> {
                run {
                    @Suppress("UNCHECKED_CAST")
                    val result = (receiver as Deferred<Any?>).await()
                    // A non-null result goes to the callback. A null result instead resets the app
                    // component, but only when an application instance and its component both
                    // exist.
                    if (result != null) {
                        @Suppress("UNCHECKED_CAST")
                        (payload as (Any?) -> Any?).invoke(result)
                    } else {
                        val application = MobileApplication.instance
                        if (application != null) {
                            AppComponentAccess.component(application)?.reset()
                        }
                    }
                }
                return Unit
            }

            19 -> {
                run {
                    (receiver as MutableEventSource).emit(payload as EnterEvent)
                }
                return Unit
            }

            20 -> {
                run {
                    (receiver as MutableEventSource).emit(payload as ExitEvent)
                }
                return Unit
            }

            21 -> {
                run {
                    val request = payload as FormRequest
                    val form = receiver as GxForm?
                    if (form != null) {
                        val successTarget = request.result
                        successTarget?.emit(Success(form))
                    } else {
                        val failTarget = request.result
                        failTarget?.emit(Failure(CancellationException()))
                    }
                }
                return Unit
            }

            22 -> {
                run {
                    val activity = payload as HostFragmentActivity
                    // Only positive counts are shown
                    val count: Int? = activity.badgeCounter?.count()?.takeIf { it > 0 }
                    // The main-thread step runs even when the count is null.
                    withContext(Dispatchers.Main, androidx.lifecycle.r_2(activity, count, null, 21))
                }
                return Unit
            }

            23 -> {
                run {
                    // The menu controller and the payload are handed to UI work that runs on the
                    // main dispatcher.
                    withContext(Dispatchers.Main, UiActionCoroutine(receiver as MenuController, payload as j0_2, null, 4))
                }
                return Unit
            }

            24 -> {
                run {
                    withContext(Dispatchers.Main, androidx.lifecycle.r_2(receiver as MenuController, payload as BaseFragment, null, 25))
                }
                return Unit
            }

            25 -> {
                run {
                    val key = argument as GxFormParamKeyMenu
                    val controller = payload as MenuController
                    // The menu key received as the argument is emitted on the controller's key
                    // events.
                    controller.keyEvents.emit(key)
                }
                return Unit
            }

            26 -> {
                run {
                    @Suppress("UNCHECKED_CAST")
                    val flow = receiver as Flow<Any?>
                    // Each value from the flow is written through a `ValueCollector` into the
                    // store until the flow completes.
                    flow.collect(ValueCollector(payload as ValueStore, 1))
                }
                return Unit
            }

            27 -> {
                run {
                    val controller = receiver as DragController
                    val mutex = controller.scrollMutex
                    val target = controller.scrollReceiver
                    // This runs the same scroll task as kind 14 but on the drag controller, and it
                    // does not touch any scrolling flag.
                    coroutineScope(ScrollTask(InputPriority.UserInput, mutex, payload as ScrollBlock, target, null))
                }
                return Unit
            }

            28 -> {
                run {
                    val processor = payload as DragProcessor
                    val scope = argument as CoroutineScope
                    // The processor's current drag is cleared however the loop ends
                    try {
                        // Activity is checked before each wait. Cancellation during `receive` also
                        // ends the loop by throwing.
                        while (scope.coroutineContext.isActive) {
                            val event = processor.events.receive() as DragEvent
                            // Both thresholds are converted to pixels with the current density for
                            // every event, so a density change applies from the next event.
                            val minDistance = processor.density.toPx(DragThresholds.minDistance)
                            val maxDistance = processor.density.toPx(DragThresholds.maxDistance)
                            DragProcessor.handle(processor, processor.target, event, minDistance, maxDistance)
                        }
                    } finally {
                        processor.activeDrag = null
                    }
                }
                return Unit
            }

            else -> {
                run {
                    // The payload drag block runs through `DragState.drag` with user-input
                    // priority.
                    val state = receiver as DragState
                    @Suppress("UNCHECKED_CAST")
                    state.drag(InputPriority.UserInput, payload as suspend (Any?) -> Unit)
                }
                return Unit
            }
        }
    }
}
