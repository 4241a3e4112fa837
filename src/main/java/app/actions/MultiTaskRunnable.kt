/*
 * Wraps a branch selector and three untyped values in one Runnable, so that a single class can be
 * posted to executors for many unrelated jobs. These jobs include camera surface callbacks, video
 * recorder surface requests, media encoder shutdown, HTTP response delivery, event scheduling,
 * emoji font loading and focus-metering. Each constructor fixes the selector: the error
 * constructor sets 12, the scheduling constructor sets 20 and keeps its callback apart, and the
 * general constructor takes the value it is given. run() casts first, second and third to the
 * types its branch expects, so a mismatch with the selector fails only when the task runs. Any
 * selector outside 0 to 28 falls to the focus-metering branch.
 */
package app.actions

import android.content.Intent
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.util.ArrayMap
import android.util.Log
import android.util.Rational
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import androidx.fragment.app.e2_2
import androidx.fragment.app.f_2
import androidx.fragment.app.p_2
import androidx.fragment.app.s1_2
import androidx.fragment.app.z1_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import callbacks.SessionCallback
import camera.CallbackHost
import camera.FocusMeteringAction
import camera.OperationCanceledException
import camera.StateHolder
import camera.Surface2
import camera2.AfResultListener
import camera2.CameraController
import camera2.EnumOrdinals
import camera2.FocusMeteringControl
import camera2.FocusTimerTask
import camera2.ScreenFlashTask
import clock.ConverterContext
import com.google.firebase.messaging.h_2
import com.fensanix.sdk.network.resource.MediaResource
import com.fensanix.sdk.network.resource.UploadResource
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.network.retrofit.LiveDataCallAdapter
import com.fensanix.sdk.network.retrofit.LiveDataCallRun
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.usecase.HistoryUseCase
import concurrent.Completer
import core.CaptureCallback
import core.FormBoxContentRef
import core.LiveDataObserver
import core.StateObserver
import core.SurfaceOutputRef
import delivery.EventBackend
import dispatch.CallbackDispatcher
import emoji.EmojiLoader
import encoder.CallbackTask
import encoder.EncoderCallback
import encoder.EncoderTask
import encoder.InputBufferHandle
import encoder.MediaEncoder
import encoder.ObservableState
import encoder.SurfaceInput
import app.upload.NotFoundException
import fonts.FontMetadataLoader
import fonts.LoaderCallback
import fonts.MetadataLoader
import futures.AggregateTask
import futures.FutureChains
import futures.ImmediateFailedFuture
import gates.Gate
import handlers.LazyListItemInfo
import hooks.ScheduleCallback
import http.ExecutorCall
import http.HttpCall
import http.HttpResponse
import http.ResponseCallback
import listenable.ListenableResult
import listeners.ScreenFlashListener
import monitoring.RequestMonitor
import preview.SurfaceViewHost
import quirks.Quirks
import registry.EntryProcessor
import scheduling.EventScheduler
import state.ReadyState
import state.StateEntry
import storage.TaskScheduler
import support.ApxTypeUtilsRef
import support.IntentServiceHandler
import support.LoadCallback
import support.Logger2
import support.ResultCallback
import tasks.TaskCompletion
import app.formui.FrameClock
import threading.FutureAdapter
import transport.EventPayload
import app.util.EventTask
import video.CompositeRunnable
import video.CounterRepositoryTask
import video.EncoderConfigureResolver
import video.MediaSpec
import app.callback.RetrySession
import video.SessionReleaseResolver
import video.StateNames
import video.SurfaceUpdateListener
import video.VideoEncoderSession
import app.callback.VideoRecorder
import java.io.IOException
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of several deferred tasks, chosen by [kind], on the three captured values (kind 20
 * also tells its schedule callback).
 */
class MultiTaskRunnable : Runnable {
    /**
     * Selects the branch run() takes; 0 to 28 each have their own branch, and every other value
     * runs the focus-metering branch at the end.
     */
    @JvmField
    val kind: Int
    /**
     * The three payload fields have no fixed meaning of their own: each branch casts them to its
     * own types, and most casts are non-null, so a null here fails when the task runs.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?
    private var scheduleCallback: ScheduleCallback? = null

    /**
     * Fixes kind to 12, so running the task reports an encode error to the callback built from
     * message and cause.
     */
    constructor(callback: EncoderCallback?, errorType: Int, message: String?, cause: Throwable?) {
        kind = 12
        this.first = callback
        this.second = message
        this.third = cause
    }

    /**
     * The general form: the caller must pair kind with payloads of the types that branch casts to,
     * in the same first, second, third order.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(scheduler: EventScheduler?, eventTask: EventTask?, callback: ScheduleCallback?, event: EventPayload?) {
        // Fixes kind to 20 and keeps the scheduler, task, callback and event for the
        // event-scheduling branch.
        kind = 20
        this.first = scheduler
        this.second = eventTask
        this.third = event
        // Only branch 20 reads this field; the other constructors leave it null, and the safe
        // calls in that branch then skip notification.
        this.scheduleCallback = callback
    }

    override fun run() {
        // Each branch below reads only first, second and third (and branch 20 also reads
        // scheduleCallback), so branches share no state through this object.
        when (kind) {
            0 -> {
                (this.first as CounterEntry).stateCallback.onSurfacePrepared(
                    (this.second as CameraCaptureSession),
                    (this.third as Surface)
                )
            }
            // Replaces the recorder's latest surface request and output with the new pair, then
            // configures with them.
            1 -> {
                val videoRecorder = this.first as VideoRecorder
                val surfaceRequest = this.second as Surface2
                val surfaceOutput = this.third as SurfaceOutputRef
                val previousRequest = videoRecorder.latestSurfaceRequest
                // An earlier request that was never serviced is told no surface will come, so its
                // requester is not left waiting once it is replaced.
                if (previousRequest != null && !previousRequest.isServiced()) {
                    videoRecorder.latestSurfaceRequest.willNotProvideSurface()
                }
                videoRecorder.latestSurfaceRequest = surfaceRequest
                videoRecorder.latestSurfaceOutput = surfaceOutput
                // Configuration runs only after both latest fields point at the new pair.
                videoRecorder.configureInternal(surfaceRequest, surfaceOutput, true)
            }
            2 -> {
                val retrySession = this.first as RetrySession
                val surfaceRequest2 = this.second as Surface2
                val surfaceOutput2 = this.third as SurfaceOutputRef
                val videoRecorder2 = retrySession.recorder as VideoRecorder
                // A request that is already serviced skips configuration entirely and goes
                // straight to the warning below.
                if (!surfaceRequest2.isServiced()) {
                    val currentSession = videoRecorder2.videoEncoderSession
                    val sequentialExecutor = videoRecorder2.sequentialExecutor
                    // In states 1 and 3 a session that already serves this request is kept.
                    val alreadyConfigured = when (EnumOrdinals.ordinal(currentSession.state)) {
                        // States 0, 2 and 4 always need a new session, while states 1 and 3 keep
                        // the current session only if it holds this exact request object, compared
                        // by identity.
                        0, 2, 4 -> false
                        1, 3 -> currentSession.surfaceRequest === surfaceRequest2
                        else -> throw IllegalStateException(
                            "State " + StateNames.sessionStateName(currentSession.state) + " is not handled"
                        )
                    }
                    if (!alreadyConfigured) {
                        // The new session shares the recorder's sequential executor, which also
                        // runs the configure-completion handler further down.
                        val videoEncoderSession2 = VideoEncoderSession(
                            videoRecorder2.encoderFactory,
                            sequentialExecutor,
                            videoRecorder2.executor
                        )
                        val mediaSpec = VideoRecorder.resolveMediaSpec(videoRecorder2.mediaSpecSource) as MediaSpec
                        val encoderProfiles = videoRecorder2.encoderProfiles
                        val configureFuture: ListenableResult
                        // A newly built session is expected to be in state ordinal 0; otherwise
                        // configuration yields an already-failed future instead of throwing, and
                        // the same completion path below handles it.
                        if (EnumOrdinals.ordinal(videoEncoderSession2.state) != 0) {
                            val error = IllegalStateException(
                                "configure() shouldn't be called in " +
                                    StateNames.sessionStateName(videoEncoderSession2.state)
                            )
                            configureFuture = ImmediateFailedFuture(error, 1)
                        } else {
                            // The session moves to state 2 and records its request before any
                            // future is built, so the resolvers below see the request and the new
                            // state.
                            videoEncoderSession2.state = 2
                            videoEncoderSession2.surfaceRequest = surfaceRequest2
                            Logger2.debug("VideoEncoderSession", "Create VideoEncoderSession: $videoEncoderSession2")
                            // Both release futures come from the same resolver type, told apart
                            // only by the second argument, 0 or 1.
                            videoEncoderSession2.readyToReleaseFuture =
                                FutureAdapter.getFuture(SessionReleaseResolver(videoEncoderSession2, 0))
                            videoEncoderSession2.releasedFuture =
                                FutureAdapter.getFuture(SessionReleaseResolver(videoEncoderSession2, 1))
                            val encoderFuture = FutureAdapter.getFuture(
                                EncoderConfigureResolver(
                                    videoEncoderSession2,
                                    surfaceRequest2,
                                    surfaceOutput2,
                                    encoderProfiles,
                                    mediaSpec
                                )
                            )
                            val sessionCallback = SessionCallback(videoEncoderSession2, 2)
                            val sessionExecutor = videoEncoderSession2.executor as Executor
                            // The session's own callback observes the encoder future on the
                            // session executor, apart from the recorder's handler added later.
                            encoderFuture.addListener(AggregateTask(0, encoderFuture, sessionCallback), sessionExecutor)
                            // The wrapper lets a caller cancel the returned future without
                            // cancelling encoderFuture itself.
                            configureFuture = FutureChains.nonCancellationPropagating(encoderFuture)
                        }
                        // The recorder points at the new session before configuration finishes, so
                        // a later request sees this session's state in the check above.
                        videoRecorder2.videoEncoderSession = videoEncoderSession2
                        // Success and failure of configuration both reach this handler, which gets
                        // the retry session and the new encoder session.
                        val handler = LazyListItemInfo(6, retrySession, videoEncoderSession2)
                        configureFuture.addListener(
                            AggregateTask(0, configureFuture, handler),
                            sequentialExecutor
                        )
                        // Returning here skips the warning; only the serviced-request case and the
                        // already-configured case reach it.
                        return
                    }
                }
                // Logged when the request was already serviced, or when the current session in
                // state 1 or 3 already holds this request.
                Logger2.warn(
                    "Recorder",
                    "Ignore the SurfaceRequest $surfaceRequest2 isServiced: ${surfaceRequest2.isServiced()} VideoEncoderSession: ${videoRecorder2.videoEncoderSession} has been configured with a persistent in-progress recording."
                )
            }
            3 -> {
                val atomicBoolean = this.first as AtomicBoolean
                val formBox = this.second as FormBoxContentRef
                val updateListener = this.third as SurfaceUpdateListener
                // Cancellation must run on the main thread; the check tests that flag before any
                // state is touched.
                ApxTypeUtilsRef.checkState(
                    "Surface update cancellation should only occur on main thread.",
                    FrameClock.isMainThread()
                )
                // The shared flag is set before the listener is removed from the edge's listener
                // list and from the pending updates, so the updates stop even if the listener is
                // still queued.
                atomicBoolean.set(true)
                (formBox.surfaceEdge.updateListeners as ArrayList<Any?>).remove(updateListener)
                formBox.pendingUpdates.remove(updateListener)
            }
            4 -> {
                val view = this.second as View
                val effect = this.third as f_2
                (this.first as ViewGroup).endViewTransition(view)
                effect.c.a.c(effect)
            }
            5 -> {
                val lastInOperation = this.first as e2_2
                val firstOutOperation = this.second as e2_2
                val effect = this.third as p_2
                val inFragment = lastInOperation.c
                val outFragment = firstOutOperation.c
                val isPop = effect.o
                val sharedElements = effect.n
                val transitionImpl = s1_2.a
                if (isPop) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            6 -> {
                val view3 = this.second as View
                val rect = this.third as Rect
                z1_2.j(view3, rect)
            }
            7 -> {
                val service = this.first as h_2
                val intent = this.second as Intent
                val completion = this.third as TaskCompletion
                // The completion gets a null result in finally, so it completes even when
                // handleIntent throws; that exception still leaves run().
                try {
                    service.handleIntent(intent)
                } finally {
                    completion.setResult(null)
                }
            }
            // Branches 8, 9, 10, 19 and 24 only unpack the three values and pass them, in the same
            // order, to one method.
            8 -> {
                MediaResource.c(
                    (this.first as MediaResource),
                    (this.second as ApiResponse<*>),
                    (this.third as Schedulers)
                )
            }
            9 -> {
                UploadResource.b(
                    (this.first as UploadResource),
                    (this.second as ApiResponse<*>),
                    (this.third as Schedulers)
                )
            }
            10 -> {
                LiveDataCallRun.a(
                    this.first as LiveDataCallRun,
                    this.second as LiveDataCallAdapter<*>,
                    this.third as HttpCall
                )
            }
            11 -> {
                val requestMonitor = this.first as RequestMonitor
                val requestListener = this.second as RequestListener
                val request = this.third as ListenableResult
                // Logs the finished listener, then drops the request from the monitor's pending
                // list; a request not in the list leaves it unchanged.
                Log.d(
                    "RequestMonitor",
                    "RequestListener $requestListener done $requestMonitor"
                )
                (requestMonitor.pendingRequests as MutableList<Any?>).remove(request)
            }
            // Message and cause may both be null; they are wrapped in one exception before the
            // callback sees it.
            12 -> {
                (this.first as EncoderCallback).onEncodeError(
                    NotFoundException(
                        (this.second as String?),
                        (this.third as Throwable?)
                    )
                )
            }
            13 -> {
                val mediaEncoder = this.first as MediaEncoder
                val list = this.second as ArrayList<*>
                val runnable = this.third as Runnable
                // In state 8 the codec is neither stopped nor flushed, but the runnable and the
                // state handling below still run.
                if (mediaEncoder.state != 8) {
                    // The debug line appears only when the list of returned data and buffers is
                    // non-empty.
                    if (!list.isEmpty()) {
                        Logger2.debug(
                            mediaEncoder.tag,
                            "encoded data and input buffers are returned"
                        )
                    }
                    // With a surface input, no stop signalled at the source and no crash quirk
                    // listed for the device, the codec is flushed instead of stopped.
                    // flushedAfterStop records this so the reset below is skipped.
                    if (mediaEncoder.input is SurfaceInput && !mediaEncoder.sourceStopSignalled &&
                        Quirks.deviceQuirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java) == null
                    ) {
                        mediaEncoder.mediaCodec.flush()
                        mediaEncoder.flushedAfterStop = true
                    } else {
                        mediaEncoder.mediaCodec.stop()
                    }
                }
                // The runnable runs after the codec stop or flush and before the state is read, so
                // any state change it makes decides what follows.
                runnable.run()
                val m = mediaEncoder.state
                // State 7 ends in release. Any other state resets the codec unless it was flushed,
                // then moves to state 1. Example: m = 6 with no flush resets, sets state 1, posts
                // a start task and then pauses.
                if (m == 7) {
                    mediaEncoder.release()
                } else {
                    if (!mediaEncoder.flushedAfterStop) {
                        mediaEncoder.reset()
                    }
                    mediaEncoder.setState(1)
                    if (m == 5 || m == 6) {
                        // The start task takes the current uptime in microseconds as its start
                        // time and is posted to the encoder executor, not run here.
                        val startTime = ConverterContext.uptimeUs()
                        mediaEncoder.encoderExecutor.execute(
                            EncoderTask(
                                mediaEncoder,
                                startTime,
                                1
                            )
                        )
                        // Only state 6 pauses, right after the start task is posted, so the
                        // encoder is restarted into a paused state.
                        if (m == 6) {
                            mediaEncoder.pause()
                        }
                    }
                }
            }
            14 -> {
                val observableState = this.first as ObservableState
                val observer = this.second as StateObserver
                val executor = this.third as Executor
                val map = observableState.observers as MutableMap<Any?, Any?>
                // Both null checks throw before the map is changed, so a bad call registers
                // nothing.
                Objects.requireNonNull(observer)
                Objects.requireNonNull(executor)
                // Registering the same observer again replaces its executor, since the map holds
                // one executor per observer.
                map[observer] = executor
                val currentState = observableState.state
                // The current state is posted at once through the observer's own executor, so a
                // new observer does not wait for the next change.
                executor.execute(
                    CounterRepositoryTask(
                        20,
                        observer,
                        currentState
                    )
                )
            }
            15 -> {
                val inputBufferHandle = this.first as InputBufferHandle
                val executor2 = this.second as Executor
                val encoderCallback = this.third as EncoderCallback?
                val mediaEncoder2 = inputBufferHandle.encoder
                // In state 8 nothing is posted and the callback is not told.
                if (mediaEncoder2.state != 8) {
                    try {
                        // A null callback throws NullPointerException, which the catch below does
                        // not handle, so it leaves run().
                        Objects.requireNonNull(encoderCallback)
                        executor2.execute(CallbackTask(encoderCallback, 2))
                    } catch (e: RejectedExecutionException) {
                        // Only rejection by the executor is logged and swallowed; the callback is
                        // then never told.
                        Logger2.error(
                            mediaEncoder2.tag,
                            "Unable to post to the supplied executor.",
                            e
                        )
                    }
                }
            }
            16 -> {
                (this.first as CallbackHost).registerCallback(
                    this.second as Executor,
                    this.third as ResultCallback
                )
            }
            17 -> {
                val stateHolder = this.first as StateHolder
                val previousObserver = this.second as LiveDataObserver?
                val observer2 = this.third as LiveDataObserver
                val liveData: LiveData<Any?> = stateHolder.liveData as MutableLiveData<Any?>
                // The previous observer, if any, is removed before the new one is added, so the
                // two are never attached together by this task.
                if (previousObserver != null) {
                    liveData.removeObserver(previousObserver)
                }
                // observeForever ignores lifecycle, so this observer stays attached until it is
                // removed explicitly, as the next run of this branch does with its previous
                // observer.
                liveData.observeForever(observer2)
            }
            18 -> {
                val surfaceViewHost = this.first as SurfaceViewHost
                val surfaceRequest3 = this.second as Surface2
                val notInUseListener = this.third as CompositeRunnable
                val requestCallback = surfaceViewHost.surfaceCallback
                // The old request is cleaned up before the new one is looked at.
                requestCallback.cleanupPreviousRequest()
                // A pending invalidation is used once: the flag is cleared, the new request is
                // declined and its surface completer is set to null.
                if (requestCallback.pendingInvalidation) {
                    requestCallback.pendingInvalidation = false
                    surfaceRequest3.willNotProvideSurface()
                    surfaceRequest3.surfaceCompleter.set(null)
                } else {
                    // Otherwise the callback adopts the request, its not-in-use listener and its
                    // resolution, and marks no surface as provided yet.
                    requestCallback.surfaceRequest = surfaceRequest3
                    requestCallback.notInUseListener = notInUseListener
                    val size = surfaceRequest3.resolution
                    requestCallback.targetSize = size
                    requestCallback.surfaceProvided = false
                    // When no matching Surface can be given now, the holder is resized to the
                    // request's resolution (for example 1920 by 1080), and completion waits for
                    // the new Surface.
                    if (!requestCallback.tryToComplete()) {
                        Logger2.debug(
                            "SurfaceViewImpl",
                            "Wait for new Surface creation."
                        )
                        requestCallback.host.surfaceView.holder.setFixedSize(
                            size.width,
                            size.height
                        )
                    }
                }
            }
            19 -> {
                HistoryUseCase.d(
                    (this.first as HistoryUseCase),
                    (this.second as String),
                    (this.third as String)
                )
            }
            20 -> {
                val eventScheduler = this.first as EventScheduler
                val eventTask = this.second as EventTask
                val str = eventTask.backendName
                val event = this.third as EventPayload
                val logger = EventScheduler.LOGGER
                try {
                    // The backend is looked up by the task's backend name, and an exception thrown
                    // by the lookup goes to the catch below.
                    val backend = eventScheduler.backendRegistry.get(str)
                    // With no backend registered under the task's name, a warning is logged, the
                    // callback gets the failure and nothing is scheduled.
                    if (backend == null) {
                        val str2 = "Transport backend '$str' is not registered"
                        logger.warning(str2)
                        scheduleCallback?.onSchedule(IllegalArgumentException(str2))
                    } else {
                        // The event is decorated by the backend before it is scheduled, and only
                        // the decorated event goes into the task.
                        val decoratedEvent = (backend as EventBackend).decorate(event)
                        val guard = eventScheduler.guard
                        // The task runs inside the guard's critical section, built with mode 8.
                        val task = CompositeRunnable(eventScheduler, eventTask, decoratedEvent, 8)
                        (guard as TaskScheduler).runCriticalSection(task)
                        // The callback gets null only after the critical section returns without
                        // throwing.
                        scheduleCallback?.onSchedule(null)
                    }
                } catch (exception: Exception) {
                    // Any exception from lookup, decoration or the critical section is logged with
                    // its message and handed to the callback.
                    logger.warning("Error scheduling event ${exception.message}")
                    scheduleCallback?.onSchedule(exception)
                }
            }
            21 -> {
                val callbackDispatcher = this.first as CallbackDispatcher
                val responseCallback = this.second as ResponseCallback
                val response = this.third as HttpResponse?
                val call = callbackDispatcher.call as ExecutorCall
                // Cancellation is checked when the response is delivered, so a canceled call
                // reports IOException("Canceled") even when a response arrived.
                if (call.delegate.isCanceled()) {
                    responseCallback.onFailure(
                        call,
                        IOException("Canceled")
                    )
                } else {
                    // The response may be null and is passed on unchanged.
                    responseCallback.onResponse(call, response)
                }
            }
            22 -> {
                val callbackDispatcher2 = this.first as CallbackDispatcher
                val responseCallback2 = this.second as ResponseCallback
                // The throwable may be null and is passed to onFailure as it is, together with the
                // dispatcher's call.
                val throwable6 = this.third as Throwable?
                responseCallback2.onFailure(
                    callbackDispatcher2.call as ExecutorCall,
                    throwable6
                )
            }
            23 -> {
                val readyState = this.first as ReadyState
                val onExecutedListener = this.second as Runnable
                val runnable4 = this.third as Runnable
                // Exactly one of the two runnables runs, on the current thread, chosen by the
                // ready flag at run time.
                if (readyState.ready) {
                    onExecutedListener.run()
                } else {
                    runnable4.run()
                }
            }
            24 -> {
                (this.first as EntryProcessor).process(
                    this.second as StateEntry,
                    this.third as Map.Entry<*, *>
                )
            }
            25 -> {
                val gate = this.first as Gate
                val runnable5 = this.second as Runnable
                val runnable6 = this.third as Runnable
                // Same pattern as branch 23: the gate's open flag at run time picks which of the
                // two runnables runs.
                if (gate.open) {
                    runnable5.run()
                } else {
                    runnable6.run()
                }
            }
            26 -> {
                val emojiLoader = this.first as EmojiLoader
                val loadCallback = this.second as LoadCallback
                val threadPoolExecutor = this.third as ThreadPoolExecutor
                try {
                    // A null config throws here, and the catch below turns that into a load
                    // failure.
                    val config = IntentServiceHandler.resolveConfig(emojiLoader.context)
                    if (config == null) {
                        throw RuntimeException(
                            "EmojiCompat font provider not available on this device."
                        )
                    }
                    val fontMetadataLoader = config.b as FontMetadataLoader
                    // The pool is handed to the metadata loader under the loader's lock, before
                    // load starts.
                    synchronized(fontMetadataLoader.lock) {
                        fontMetadataLoader.executor = threadPoolExecutor
                    }
                    (config.b as MetadataLoader).load(LoaderCallback(loadCallback, threadPoolExecutor))
                } catch (throwable7: Throwable) {
                    // Any throwable, including the missing-provider one above, is reported to the
                    // callback and shuts the pool down; on success the pool stays running for the
                    // loader callback.
                    loadCallback.onFailed(throwable7)
                    threadPoolExecutor.shutdown()
                }
            }
            27 -> {
                val cameraController = this.first as CameraController
                val executor3 = this.second as Executor
                val captureCallback = this.third as CaptureCallback
                // The callback joins the set and its executor is stored under it, so adding the
                // same callback again keeps one entry and replaces its executor.
                val callbackSet = cameraController.captureCallbacks
                (callbackSet.callbacks as HashSet<Any?>).add(captureCallback)
                (callbackSet.executors as ArrayMap<Any?, Any?>).put(captureCallback, executor3)
            }
            28 -> {
                val screenFlashTask = this.first as ScreenFlashTask
                val listenerRef = this.second as AtomicReference<*>
                val completer6 = this.third as Completer
                Logger2.debug(
                    "Camera2CapturePipeline",
                    "ScreenFlashTask#preCapture: invoking applyScreenFlashUi"
                )
                val screenFlash = screenFlashTask.screenFlash
                val currentTimeMillis = System.currentTimeMillis()
                // The flash UI gets a deadline three seconds after the current wall-clock time;
                // for example now = 1,000,000 ms gives 1,003,000 ms. The listener taken from the
                // reference may be null.
                screenFlash.apply(
                    TimeUnit.SECONDS.toMillis(3L) + currentTimeMillis,
                    listenerRef.get() as ScreenFlashListener?
                )
                // The completer is set as soon as apply returns, without waiting for the listener.
                completer6.set(null)
            }
            else -> {
                val focusControl = this.first as FocusMeteringControl
                val completer7 = this.second as Completer
                val focusAction = this.third as FocusMeteringAction
                // An inactive control fails the completer at once and changes no focus state.
                if (!focusControl.active) {
                    completer7.setException(OperationCanceledException("Camera is not active."))
                } else {
                    val sensorRect = focusControl.cameraControl.zoomControl.zoomImpl.cropSensorRegion()
                    val rationalV1: Rational
                    // Without a preview aspect ratio, the crop region's own ratio is used; a 4000
                    // by 3000 crop gives a Rational equal to 4/3.
                    if (focusControl.previewAspectRatio != null) {
                        rationalV1 = focusControl.previewAspectRatio
                    } else {
                        val cropRect = focusControl.cameraControl.zoomControl.zoomImpl.cropSensorRegion()
                        rationalV1 = Rational(cropRect.width(), cropRect.height())
                    }
                    val afPoints = focusAction.afPoints
                    // A camera that does not report a maximum region count gives 0 here, and the
                    // AE and AWB lookups below treat a missing value the same way.
                    val charsAF = focusControl.cameraControl.characteristics
                        .get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) as Int?
                    val list5 = focusControl.getMeteringRectangles(
                        afPoints,
                        charsAF ?: 0,
                        rationalV1,
                        sensorRect,
                        1
                    )
                    val aePoints = focusAction.aePoints
                    val charsAE = focusControl.cameraControl.characteristics
                        .get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) as Int?
                    val list6 = focusControl.getMeteringRectangles(
                        aePoints,
                        charsAE ?: 0,
                        rationalV1,
                        sensorRect,
                        2
                    )
                    val awbPoints = focusAction.awbPoints
                    val charsAWB = focusControl.cameraControl.characteristics
                        .get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB) as Int?
                    val list8 = focusControl.getMeteringRectangles(
                        awbPoints,
                        charsAWB ?: 0,
                        rationalV1,
                        sensorRect,
                        4
                    )
                    // If no point of any kind gives a rectangle, the action fails with
                    // IllegalArgumentException before any state of the control is changed.
                    if (list5.isEmpty() && list6.isEmpty() && list8.isEmpty()) {
                        completer7.setException(
                            IllegalArgumentException(
                                "None of the specified AF/AE/AWB MeteringPoints is supported on this camera."
                            )
                        )
                    } else {
                        // The current result listener is detached first, so results for the old
                        // action no longer reach it.
                        val cameraControl = focusControl.cameraControl
                        (cameraControl.sessionCallback.resultListeners as HashSet<Any?>)
                            .remove(focusControl.sessionUpdateListener)
                        val runningCompleter = focusControl.runningActionCompleter
                        // A still-running earlier action is failed with a cancellation and cleared
                        // before the new completer takes its place.
                        if (runningCompleter != null) {
                            runningCompleter.setException(
                                OperationCanceledException("Cancelled by another startFocusAndMetering()")
                            )
                            focusControl.runningActionCompleter = null
                        }
                        (focusControl.cameraControl.sessionCallback.resultListeners as HashSet<Any?>).remove(null)
                        // An auto-cancel left over from the earlier action is cancelled so it
                        // cannot end the new action.
                        val autoCancelHandle = focusControl.autoCancelHandle
                        if (autoCancelHandle != null) {
                            autoCancelHandle.cancel(true)
                            focusControl.autoCancelHandle = null
                        }
                        // The new completer is recorded before the session is updated, so the
                        // result listener added below has a completer to finish.
                        focusControl.runningActionCompleter = completer7
                        val emptyRects = FocusMeteringControl.EMPTY_RECTANGLES
                        // The three lists become arrays through the shared empty array.
                        val array20 = list5.toArray(emptyRects)
                        val array21 = list6.toArray(emptyRects)
                        val array22 = list8.toArray(emptyRects)
                        val scheduler = focusControl.scheduler
                        val camera = focusControl.cameraControl
                        (camera.sessionCallback.resultListeners as HashSet<Any?>)
                            .remove(focusControl.sessionUpdateListener)
                        val pendingAutoCancel = focusControl.autoCancelHandle
                        if (pendingAutoCancel != null) {
                            pendingAutoCancel.cancel(true)
                            focusControl.autoCancelHandle = null
                        }
                        // The earlier autofocus timeout is also cancelled, so only the timer
                        // scheduled below can time out this action.
                        val timeoutHandle = focusControl.autoFocusTimeoutHandle
                        if (timeoutHandle != null) {
                            timeoutHandle.cancel(true)
                            focusControl.autoFocusTimeoutHandle = null
                        }
                        // All three rectangle arrays are stored before the session config is
                        // updated, whichever path follows.
                        focusControl.afRects = array20
                        focusControl.aeRects = array21
                        focusControl.awbRects = array22
                        val sessionUpdateId: Long
                        // With AF rectangles, AF auto mode is set with focus not yet complete, the
                        // session is updated and autofocus is triggered. Without them, focus
                        // counts as completed but unsuccessful and no trigger is sent.
                        if (array20.size > 0) {
                            focusControl.isInAfAutoMode = true
                            focusControl.isAutoFocusCompleted = false
                            focusControl.isFocusSuccessful = false
                            // The id returned by the synchronous session update is handed to the
                            // result listener created below.
                            sessionUpdateId = camera.updateSessionConfigSynchronous()
                            focusControl.triggerAutoFocus(true)
                        } else {
                            focusControl.isInAfAutoMode = false
                            focusControl.isAutoFocusCompleted = true
                            focusControl.isFocusSuccessful = false
                            sessionUpdateId = camera.updateSessionConfigSynchronous()
                        }
                        focusControl.currentAfState = 0
                        // The listener is told whether asking for AF mode 1 returns that same
                        // mode.
                        val isAfModeSupported = camera.getSupportedAfMode(1) == 1
                        val resultListener = AfResultListener(focusControl, isAfModeSupported, sessionUpdateId)
                        focusControl.sessionUpdateListener = resultListener
                        camera.addCaptureResultListener(resultListener)
                        // The counter is bumped and both timer tasks carry the new value; for
                        // example 4 becomes 5 and both tasks get 5.
                        val timeoutId = focusControl.focusTimeoutCounter + 1L
                        focusControl.focusTimeoutCounter = timeoutId
                        val timeoutTask = FocusTimerTask(focusControl, timeoutId, 0)
                        val unit13 = TimeUnit.MILLISECONDS
                        // A 5000 ms autofocus timeout is scheduled for every action that reaches
                        // this point, with or without AF rectangles.
                        focusControl.autoFocusTimeoutHandle = scheduler.schedule(timeoutTask, 5000L, unit13)
                        val autoCancelDuration = focusAction.autoCancelDurationMs
                        // Auto-cancel is scheduled only for a positive duration, so 0 or less
                        // leaves the action running until it is completed or replaced.
                        if (autoCancelDuration > 0L) {
                            focusControl.autoCancelHandle = scheduler.schedule(
                                FocusTimerTask(focusControl, timeoutId, 1),
                                autoCancelDuration,
                                unit13
                            )
                        }
                    }
                }
            }
        }
    }
}
