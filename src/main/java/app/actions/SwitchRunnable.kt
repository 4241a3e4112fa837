/*
 * Runs one short deferred action chosen by an integer code, so a single Runnable type can carry
 * many unrelated callbacks across recorder, lifecycle, UI, preference and network code. The
 * constructor fixes both the payload and the code. Each run() casts the payload to the type its
 * branch expects, so a mismatched payload fails with ClassCastException only when the task runs.
 * Several branches take a pending value, act on it and null it, so running the same instance again
 * does not repeat that action.
 */
package app.actions

import android.content.SharedPreferences
import android.os.Trace
import android.util.Log
import androidx.camera.video.internal.compat.quirk.DeactivateEncoderSurfaceBeforeStopEncoderQuirk
import androidx.lifecycle.m0_2
import androidx.lifecycle.Lifecycle
import app.callback.CompleterHolder
import app.callback.RetrySession
import app.callback.Stoppable
import app.callback.VideoRecorder
import app.cards.CardManager
import app.formui.FrameClock
import app.observer.AccessibleMenu
import app.observer.AndroidComposeView
import app.ui.state.StateHolder
import app.util2.logDebug
import camera.Camera2ControlState
import capture.Closer
import capture.EmitContinuation
import capture.Surface2
import capture.SyncTarget
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.e_2
import com.google.firebase.messaging.j0_2
import com.fensanix.sdk.network.resource.HeadResource
import com.fensanix.sdk.network.resource.NetworkResource
import com.fensanix.sdk.socket.handler.delegates.AtomMeIdDelegate
import com.fensanix.sdk.socket.keeper.ConnectionKeeper
import concurrent.Completer
import concurrent.Job2
import dispatch.Dispatcher
import dispatch.PendingTask
import lists.LazyListItemInfo
import navigation.BottomSheet
import navigation.Navigator
import output.SurfaceOutput
import processing.CropRegion
import quirks.Quirks
import recording.Resettable
import recording.SourceState
import java.util.ArrayDeque

/**
 * Runs one of several deferred actions on [payload], chosen by [opcode].
 */
class SwitchRunnable(
    val payload: Any,
    val opcode: Int
) : Runnable {
    override fun run() {
        // Codes 0 through 28 have their own branches; every other value, negatives included, falls
        // through to cancelling the payload as a Job2.
        when (opcode) {
            0 -> Tasks.clear((payload as TaskHolder).task)

            1 -> {
                val lifecycleSource = payload as SourceState
                logDebug(
                    "Recorder",
                    "The source didn't become non-streaming before timeout. Waited 1000ms"
                )
                // The quirk lookup returns null when the quirk is absent, so without it the
                // timeout is only logged and the source is left as it is.
                if (Quirks.current.getQuirk(DeactivateEncoderSurfaceBeforeStopEncoderQuirk::class.java) != null) {
                    VideoRecorder.handleSourceTimeout(lifecycleSource)
                }
            }

            2 -> {
                val session = (payload as LazyListItemInfo).retrySession as RetrySession
                // A stopped session is not retried; otherwise the next setup attempt is handed to
                // the recorder's serial executor, along with recorder.executor, as opcode 2 of
                // MultiTaskRunnable instead of running on this thread.
                if (!session.isStopped) {
                    logDebug(
                        "Recorder",
                        "Retry setupVideo #" + session.retryCount
                    )
                    val surface = session.surface as Surface2
                    val surfaceOutput = session.surfaceOutput as SurfaceOutput
                    val recorder = session.recorder as VideoRecorder
                    recorder.getSerialExecutor().schedule(
                        MultiTaskRunnable(
                            session,
                            surface,
                            surfaceOutput,
                            2
                        ), recorder.executor
                    )
                }
            }

            3 -> (payload as Stoppable).stop()

            4 -> ((payload as CompleterHolder).completer as Completer).complete(null)

            5 -> {
                val owner = payload as m0_2
                val registry = owner.v
                // ON_PAUSE is sent only when d is zero. ON_STOP needs both c zero and e set, so a
                // stop is sent only if this run or an earlier one took the pause path first.
                if (owner.d == 0) {
                    owner.e = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.c == 0 && owner.e) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.q = true
                }
            }

            6 -> (payload as Dropdown).setActive(true)

            7 -> {
                val panel = payload as AnimatedPanel
                // The popup state is read once, so setActive and popupShown get the same value
                // even if the popup changes right afterwards.
                val popupShowing = panel.textView.isPopupShowing
                panel.setActive(popupShowing)
                panel.popupShown = popupShowing
            }

            8 -> (payload as TextInputLayout).q_3.requestLayout()

            9 -> (payload as e_2).i()

            10 -> {
                val holder = payload as ActionRowHolder
                // Locking on the queue keeps the iteration below from racing other code that locks
                // the same deque while changing it.
                synchronized(holder.queue as ArrayDeque<*>) {
                    val editor = (holder.target as SharedPreferences).edit()
                    val key = holder.key as String
                    val builder = StringBuilder()
                    // Every item is followed by the separator, including the last: a queue of "a"
                    // and "b" with separator "," is stored as "a,b,".
                    for (item in holder.queue as ArrayDeque<String>) {
                        builder.append(item)
                        builder.append(holder.separator as String)
                    }
                    // commit writes synchronously on the calling thread, and its boolean result is
                    // not checked.
                    editor.putString(key, builder.toString()).commit()
                }
            }

            11 -> {
                val handler = payload as j0_2
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + handler.a.action + " finishing."
                )
                handler.b.d(null)
            }

            12 -> HeadResource.a(payload as HeadResource)

            13 -> NetworkResource.b(payload as NetworkResource<*, *>)

            14 -> ConnectionKeeper.a(payload as ConnectionKeeper)

            15 -> (payload as CardManager).presenter.syncManager.restartSse(false)

            16 -> {
                val pending = payload as PendingTask
                // The runnable runs at most once: it is cleared afterwards, and a null runnable
                // makes this a no-op. If run throws, the field stays set.
                pending.runnable?.run()
                pending.runnable = null
            }

            17 -> Dispatcher.drain(payload as Dispatcher)

            18 -> (payload as CarouselLayoutManager).o0()

            19 -> {
                val camera = payload as Camera2ControlState
                // A null completer makes this a no-op, and clearing it stops a second run from
                // completing the same completer twice.
                camera.pendingCompleter?.complete(null)
                camera.pendingCompleter = null
            }

            20 -> (payload as Resettable).reset()

            21 -> {
                val target = payload as SyncTarget
                // All three steps happen under target.lock, so other code holding that lock sees
                // them as one change.
                synchronized(target.lock) {
                    target.pendingResult = null
                    val pendingConfig = target.pendingConfig
                    if (pendingConfig != null) {
                        // The pending config is cleared before it is applied, so a new config set
                        // during applyConfig is kept for a later run.
                        target.pendingConfig = null
                        target.applyConfig(pendingConfig)
                    }
                }
            }

            22 -> (payload as Closer).close()

            23 -> AtomMeIdDelegate.a(payload as AtomMeIdDelegate)

            24 -> {
                val holder = (payload as EmitContinuation).holder as ActionRowHolder
                // A null target makes the whole branch a no-op.
                val region = holder.target as CropRegion?
                if (region != null) {
                    val processor = region.processor
                    // nextFrame is called even when the processor is closed or already scheduled;
                    // only the flag depends on those checks, and it is set at most once.
                    FrameClock.nextFrame()
                    if (!processor.closed && !processor.scheduled) {
                        processor.scheduled = true
                    }
                }
            }

            25 -> {
                val view = payload as AndroidComposeView
                // The pending flag is cleared before the checks, so it is already false when the
                // event check throws.
                view.hoverExitPending = false
                // A null last hover event throws NullPointerException here.
                val hoverEvent = view.lastHoverEvent!!
                // Action 10 is MotionEvent.ACTION_HOVER_EXIT. Any other stored action means the
                // exit was overwritten, so the branch throws rather than sending a stale event.
                if (hoverEvent.actionMasked == 10) {
                    view.sendHoverExit(hoverEvent)
                } else {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
            }

            26 -> {
                val menu = payload as AccessibleMenu
                // Each trace section is closed in finally, so a throwing remeasure or semantics
                // check still leaves the trace stack balanced.
                Trace.beginSection("measureAndLayout")
                try {
                    menu.root.remeasure(true)
                    Unit
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    menu.checkSemantics()
                } finally {
                    Trace.endSection()
                }
                // semanticsPending stays set if either step throws, because this line is reached
                // only after both succeed.
                menu.semanticsPending = false
            }

            27 -> {
                val navigator = payload as Navigator
                if (navigator.bottomSheet.state == 4) {
                    navigator.bottomSheet.setHidden(false)
                }
            }

            // If state.target is not a BottomSheet, the cast fails with ClassCastException before
            // any state is compared.
            28 -> {
                val state = payload as StateHolder
                if ((state.target as BottomSheet).state == 9) {
                    (state.target as BottomSheet).collapse()
                }
            }

            else -> (payload as Job2).cancel(true)
        }
    }
}
