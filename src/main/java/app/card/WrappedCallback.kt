/*
 * Adapts one target object to many callback interfaces at once, including RxJava consumers and
 * functions, Play Services task listeners, a CallbackToFutureAdapter resolver and a transport
 * critical section. Each method casts target to the type that method, and for some methods the
 * mode, expects, then forwards the call. Pairing a mode with the wrong target therefore throws
 * ClassCastException only when the callback fires. onResult builds its loading pipeline out of
 * further instances of this class, using modes 6, 7 and 26. Both target and mode are fixed at
 * construction.
 */
package app.card

import android.net.Uri
import android.os.SystemClock
import androidx.camera.view.PreviewView
import androidx.lifecycle.e1_2
import androidx.lifecycle.f1_2
import activityresult.ResultCallback
import app.checkout.form.ChooserResult
import app.detailcard.CallbackFunction
import app.runtime.Failure
import app.runtime.Success
import com.google.android.datatransport.runtime.TransportContext as EventTarget
import app.util.functional.Combiner
import app.util.functional.Consumer2
import app.util.functional.ErrorCallback
import app.util.functional.Transformer
import app.util2.AppComponent
import support.Logger2 as TaggedLogger
import net.openid.appauth.AuthorizationException as AuthError
import net.openid.appauth.TokenResponse as TokenResult
import callbacks.ResultLambda
import camera.PendingSurface
import camera.TextureViewSurface
import cameracore.FetchTask
import cameracore.LiveValue
import cameracore.ZoomInfo
import com.google.firebase.messaging.x_2
import com.fensanix.sdk.support.usecase.SubscribePushTokenUseCase
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver as CompleterResolver
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer as FutureCompleter
import errors.CodedError
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore as MetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore as SqlEventStore
import functions.ListMerger
import functions.ResultHandler
import futures.FutureFunction
import gestures.PinchEvent
import handlers.LoginCallback
import io.reactivex.Single as t_2
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.tasks.b
import io.reactivex.android.schedulers.AndroidSchedulers
import mapping.ListMapper
import eventstore.WorkHolder
import io.reactivex.schedulers.Schedulers
import app.observers.CallbackObserver
import pairs.PairBuilder
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction
import ru.sellenex.android.OpenAuthActivity
import ru.sellenex.android.app.ui.HostFragmentActivity
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function as RxFunction
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler as JobPlanner
import support.ExecutorPool
import support.GestureEvent
import support.MainThread
import surfaces.SettableHolder
import surfaces.SurfaceOutputHolder
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection as GuardedWork
import com.google.android.gms.tasks.OnCompleteListener as CompletionListener
import com.google.android.gms.tasks.OnSuccessListener as SuccessListener
import com.google.android.gms.tasks.Task as TaskResult
import uploads.MetricsUpload

/**
 * Shared adapter for many callback interfaces; [mode] selects which behaviour applies to [target].
 */
class WrappedCallback(val target: Any?, val mode: Int) : Consumer2, CompleterResolver<Any?>, FutureFunction, Combiner,
    Transformer, CompletionListener<Any?>, GuardedWork<Any?>, ErrorCallback, SuccessListener<Any?>, ResultCallback,
    Consumer<Any?>, BiConsumer<Any?, Throwable?>, BiFunction<Any?, Any?, Any>, RxFunction<Any?, Any> {

    /**
     * Turns a chooser result into a background load. It starts from a Single holding an empty list
     * and zips each picked URI's load into it through mode 6, then maps the result with mode 7.
     * The work runs on the io scheduler and is delivered on the main thread through an observer
     * wrapping mode 26. The observer is added to the activity's disposables. A null result does
     * nothing.
     */
    override fun onResult(result: Any?) {
        val activity = target as HostFragmentActivity
        val picked = result as ChooserResult?
        if (picked != null) {
            val loader = AppComponent.of(activity).presenter
            val uris = picked.items
            val applicationContext = activity.applicationContext
            val list = ArrayList<Any?>()
            var single: t_2<Any?> = t_2.just(list)
            // Each picked file is loaded separately and zipped into the accumulated list.
            for (uri in uris as Iterable<Uri>) {
                // Every URI gets its own request; because the Singles are zipped, one failed load
                // fails the whole list. With no URIs the empty list goes straight to the mapper.
                val loaded = AppComponent.of(applicationContext).repository
                    .requestWithApi(null, e1_2(loader, applicationContext, uri, 10))
                val merger = ListMerger(0.toByte(), 21)
                // The new load comes first and the accumulated Single second, so the merger
                // receives the loaded item before the list.
                single = loaded.zipWith(single, WrappedCallback(merger, 6))
            }
            val mapper = ListMapper(15)
            val mapped: t_2<Any?> = single.map(WrappedCallback(mapper, 7))
            val scheduled = mapped.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            val observer = CallbackObserver(WrappedCallback(CallbackFunction(14, picked, activity), 26), 1)
            scheduled.subscribe(observer)
            activity.disposables.add(observer)
        }
    }

    /**
     * Mode 0 forwards to an f1_2 target. Every other mode, 27 included, forwards to a
     * ResultLambda.
     */
    override fun accept(value: Any?) {
        when (mode) {
            0 -> (target as f1_2).invoke(value)
            27 -> (target as ResultLambda).invoke(value)
            else -> (target as ResultLambda).invoke(value)
        }
    }

    /**
     * The mode 7 step of apply. The cast throws if the ListMapper returns something other than a
     * List.
     */
    fun transform(value: Any): Any? {
        val mapper = target as ListMapper
        return mapper.invoke(value) as List<*>
    }

    /**
     * A non-empty access token becomes Success, and a missing or empty one becomes Failure with
     * CodedError(12). The error is checked separately, so a call carrying both a response and an
     * error reaches exchangeToken twice.
     */
    fun onTokenResponse(response: TokenResult?, error: AuthError?) {
        val activity = target as OpenAuthActivity
        if (response != null) {
            val token = response.accessToken
            if (token != null && token.length != 0) {
                activity.exchangeToken(Success(token))
            } else {
                activity.exchangeToken(Failure(CodedError(12)))
            }
        }
        if (error != null) {
            activity.exchangeToken(Failure(error))
        }
    }

    /**
     * Shared by onError and the two-argument accept. Modes 14 and 15 go to a LoginCallback, 16 to
     * d_2, and 17 and 24 to a ResultHandler. Mode 20 and every other mode, such as 26 from
     * onResult, go to a CallbackFunction.
     */
    fun handle(value: Any?, error: Throwable?) {
        when (mode) {
            14 -> (target as LoginCallback).invoke(value, error)
            15 -> (target as LoginCallback).invoke(value, error)
            16 -> (target as io.ktor.util.d_2).invoke(value, error)
            17 -> (target as ResultHandler).invoke(value, error)
            20 -> (target as CallbackFunction).invoke(value, error)
            24 -> (target as ResultHandler).invoke(value, error)
            else -> (target as CallbackFunction).invoke(value, error)
        }
    }

    override fun onError(value: Any?, error: Throwable) = handle(value, error)

    override fun accept(value: Any?, error: Throwable?) = handle(value, error)

    /**
     * Reacts only to pinch events. It logs and stops when the controller's use cases are not
     * attached or pinch zoom is disabled, and does nothing without a controller.
     */
    fun onGesture(event: GestureEvent) {
        val previewView = target as PreviewView
        if (event is PinchEvent) {
            val controller = previewView.controller
            if (controller != null) {
                val scale = event.scale
                if (!controller.isAttached()) {
                    TaggedLogger.warn("CameraController", "Use cases not attached to camera.")
                } else if (!controller.isPinchToZoomEnabled) {
                    TaggedLogger.debug("CameraController", "Pinch to zoom disabled.")
                } else {
                    TaggedLogger.debug("CameraController", "Pinch to zoom with scale: $scale")
                    MainThread.check()
                    // A scale of 1.25 multiplies the ratio by 1.5 and 0.75 multiplies it by 0.5,
                    // so a ratio of 2.0 becomes 3.0 or 1.0 before clamping. A scale of 0.5 or less
                    // gives a factor of zero or below, which the clamp lifts to minRatio. Nothing
                    // changes while no zoom state is known.
                    val zoom = controller.zoomState.value as ZoomInfo?
                    if (zoom != null) {
                        // Zooming in is amplified, zooming out is doubled; the result is clamped to the camera's range.
                        controller.setZoomRatio(
                            Math.min(
                                Math.max(
                                    zoom.ratio() * (if (scale > 1.0f)
                                        (scale - 1.0f) * 2.0f + 1.0f
                                    else
                                        1.0f - (1.0f - scale) * 2.0f),
                                    zoom.minRatio()
                                ),
                                zoom.maxRatio()
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs as a transport critical section. In the fallback mode, each active context loaded from
     * the store is handed to the work scheduler with attempt number 1 and without forcing.
     */
    override fun execute(): Any? {
        when (mode) {
            10 -> {
                // The target must actually be an SQLiteEventStore; the interface type alone does
                // not expose these methods.
                val store = (target as MetricsStore) as SqlEventStore
                // The dropped-event counts and the last upload time, read in one transaction
                // (SQLiteEventStore.loadClientMetrics).
                return store.loadClientMetrics()
            }
            11 -> {
                val store = (target as EventStore) as SqlEventStore
                // Events older than the store's cleanUpAge are recorded as dropped
                // (MESSAGE_TOO_OLD) per transport, then deleted; returns the number deleted
                // (SQLiteEventStore.cleanUp).
                return store.cleanUp()
            }
            12 -> {
                val store = ((target as MetricsUpload).store as MetricsStore) as SqlEventStore
                // Clearing the dropped counts and stamping the upload time either both commit
                // or neither does (SQLiteEventStore.resetClientMetrics).
                store.resetClientMetrics()
                return null
            }
            else -> {
                val holder = target as WorkHolder
                val store = (holder.e as EventStore) as SqlEventStore
                for (eventTarget in store.loadActiveContexts() as Iterable<EventTarget>) {
                    (holder.q as JobPlanner).schedule(eventTarget, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Passes the completer to whatever will finish the future and returns a label that
     * CallbackToFutureAdapter uses as the future's debug tag. Mode 1 fetches the LiveValue on the
     * executor pool, and 5 stores the completer for the next texture frame. Mode 21 stores it on a
     * SettableHolder, and any other mode stores it as a surface's close completer.
     */
    override fun attachCompleter(completer: FutureCompleter<Any?>): Any? {
        when (mode) {
            1 -> {
                val source = target as LiveValue
                ExecutorPool.get().execute(FetchTask(17, source, completer))
                // The uptime stamp gives each fetch a distinct label, ending like
                // "[fetch@123456]".
                return "$source [fetch@" + SystemClock.uptimeMillis() + "]"
            }
            5 -> {
                (target as TextureViewSurface).nextFrameCompleter.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
            21 -> {
                val holder = target as SettableHolder
                holder.completer = completer
                return "SettableFuture hashCode: " + holder.hashCode()
            }
            else -> {
                (target as SurfaceOutputHolder).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }
        }
    }

    /**
     * Mode 8 passes the finished task to SubscribePushTokenUseCase.e. Every other mode passes it,
     * with the target CompletableDeferred, to b.
     */
    override fun onComplete(task: TaskResult<Any?>) {
        when (mode) {
            8 -> SubscribePushTokenUseCase.e(target as SubscribePushTokenUseCase, task)
            else -> b(target as CompletableDeferred<Any?>, task)
        }
    }

    /**
     * Used for every mode, so the target must be a ResultLambda.
     */
    override fun onSuccess(value: Any?) {
        (target as ResultLambda).invoke(value)
    }

    /**
     * Mode 6 is the zip step from onResult; the merger's result must be a List, or the cast
     * throws. Any other mode expects a PairBuilder returning a Pair.
     */
    override fun apply(first: Any, second: Any): Any {
        return when (mode) {
            6 -> {
                val merger = target as ListMerger
                merger.invoke(first, second) as List<*>
            }
            else -> {
                val builder = target as PairBuilder
                builder.invoke(first, second) as Pair<*, *>
            }
        }
    }

    /**
     * Mode 7 is the list-mapping step from onResult. Every other mode returns the termination
     * future of the pending surface's deferrable.
     */
    override fun apply(value: Any): Any {
        if (mode == 7) return transform(value)!!
        val pending = target as PendingSurface
        return pending.deferrable.terminationFuture()
    }
}
