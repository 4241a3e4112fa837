/*
 * Wraps many unrelated coroutine bodies in one suspend function object, choosing which to run by a
 * stage number fixed at construction. invoke picks the target: for stages 7, 10, 11, 13 and 26 it
 * is the value passed in, and for every other stage it is the stored receiver. runStage then casts
 * the target and the argument to the types that stage expects and runs its body. The bodies cover
 * preference edits and reads, emitting to view-model flows, text input and cursor blinking, popup
 * tracking, fetch results, device headers and a socket reachability probe. Instances keep no
 * mutable state of their own, but stage 27 writes global connection-monitor state.
 */
package androidx.room

import android.content.Context
import android.os.Build
import android.view.View
import androidx.lifecycle.o0_2
import androidx.lifecycle.r_2
import anim.FrameCallbackAdapter
import animation.AnimatedValue
import animation.MotionSpec
import app.AppServices
import com.telrotec.mobile.MobileApplication
import com.telrotec.mobile.R
import config.ApiConfig
import connectivity.ConnectionMonitor
import connectivity.ConnectionStatus
import datasource.SyncSource
import datatarget.SyncTarget
import events.EventHub
import coil3.fetch.SourceFetchResult
import flows.StatePredicate
import form.FieldEditEvent
import form.FieldEvent
import form.FormViewModel
import form.XmlFormVM
import gestures.TapDetection
import gestures.TapHandler
import coil3.decode.DataSource
import ime.InputSession
import install.InstallIdProvider
import java.net.InetSocketAddress
import java.net.Socket
import java.util.TimeZone
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock
import layout.TapTarget
import loader.RequestExecutor
import loading.LoadState
import model.AppEvent
import navigation.RouteHandler
import network.RemoteFetcher
import network.RemoteResponse
import network.WrappedBlock
import pointer.CancelHandler
import pointer.PointerScope
import popup.FrameCallback
import popup.PopupWindowLayout
import prefs.PreferenceKey
import prefs.PreferenceMap
import remote.RemoteClient
import request.LoadRequest
import rpc.RpcClientHolder
import rpc.RpcEvents
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.kmp.rpc.rpcmobile.DeviceTypeEnum
import runtime.CompositionRecomposer
import runtime.FrameClocks
import androidx.compose.runtime.MutableState as MutableValue
import androidx.compose.runtime.State as ObservableValue
import screens.ForwardingCollector
import screens.ToggleViewModel
import viewmodel.EmptySessionEvent
import app.ui6.MrIndicationRecognition as FullSessionEvent
import app.ui6.EntryValueIterator as SessionEvent
import app.ui6.MrIndicationPhoto as ShortSessionEvent
import steps.StepPayload
import storage.EditAction
import storage.JavaDataStorage
import sync.SyncRunner
import text.CursorBlinkState
import text.FrameAction
import text.TextEventListener
import text.TextEventSource
import text.TextFieldHost
import androidx.compose.ui.platform.InfiniteAnimationPolicy as AnimationPolicy
import ui.CompositionContexts
import ui.LifecycleObserving
import ui.StateSink
import ui.TextInputHost
import ui.TextInputSessionScope
import viewmodel.SessionViewModel

/**
 * Coroutine bodies selected by [stage].
 */
class s0_2 private constructor(
    private val stage: Int,
    private val receiver: Any?,
    private val argument: Any?,
    private val port: Int
) : suspend (Any?) -> Any? {

    /**
     * Builds stage 26, the reachability probe. The host is stored as the argument and the port is
     * kept. invoke's value becomes the target, but that stage never reads it.
     */
    constructor(port: Int, host: String) : this(26, null, host, port)

    /**
     * The port stays 0 here because only stage 26 reads it.
     */
    constructor(receiver: Any?, argument: Any?, stage: Int) : this(stage, receiver, argument, 0)

    /**
     * Leaves the receiver null, which fits the stages that take their target from invoke's value
     * instead.
     */
    constructor(argument: Any?, stage: Int) : this(stage, null, argument, 0)

    /** The coroutine-lambda form callers use: the continuation is always null there. */
    constructor(receiver: Any?, argument: Any?, continuation: kotlin.coroutines.Continuation<*>?, stage: Int) :
        this(stage, receiver, argument, 0)

    /**
     * Same as the two-argument form: the continuation is dropped and the receiver stays null.
     */
    constructor(argument: Any?, continuation: kotlin.coroutines.Continuation<*>?, stage: Int) :
        this(stage, null, argument, 0)

    /**
     * Selects stage 27, which reads no receiver or argument and acts only on the global connection
     * monitor.
     */
    constructor() : this(27, null, null as Any?, 0)

    override suspend fun invoke(p1: Any?): Any? {
        // These stages run on the value they are invoked with instead of a stored receiver.
        val target = when (stage) {
            7, 10, 11, 13, 26 -> p1
            else -> receiver
        }
        // The result is Unit for most stages. Stages 3, 4, 5, 11, 16, 24 and 26, and the fallback
        // branch, return a computed value.
        return runStage(target)
    }

    /**
     * Any stage number outside 0 to 28 falls to the last branch, which treats the target as a
     * RemoteClient.
     */
    private suspend fun runStage(target: Any?): Any? {
        when (stage) {
            0 -> {
                val block = argument as () -> Unit
                // The block runs in finally, so it still runs when the call throws or the
                // coroutine is cancelled.
                try {
                    x0_2.b(target as x0_2)
                } finally {
                    block()
                }
                return Unit
            }
            1 -> {
                val viewModel = target as ToggleViewModel
                // Reads the observed value once, at the moment the stage runs, and casts it to
                // Boolean before emitting it.
                viewModel.toggleChanges.emit((argument as ObservableValue<*>).value as Boolean)
                return Unit
            }
            2 -> {
                SyncRunner.run(target as SyncSource, argument as SyncTarget)
                return Unit
            }
            3 -> {
                // Here the target is itself a suspend function, and its result is returned
                // unchanged.
                val block = target as suspend (StepPayload) -> Any?
                return block(argument as StepPayload)
            }
            4 -> {
                val storage = target as JavaDataStorage
                val editing = storage.editing
                // Refuses to nest edits: if the flag is already set by an outer edit on this
                // storage, it throws before touching the data store.
                if (editing.get() == true) {
                    throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                }
                editing.set(true)
                try {
                    return storage.dataStore.updateData(WrappedBlock(EditAction(argument as (Any?) -> Unit, null), null, 2))
                } finally {
                    editing.set(false)
                }
            }
            5 -> {
                // Takes only the first snapshot the data flow emits. An empty flow gives null, and
                // the stage then returns -1L.
                val preferences = (target as JavaDataStorage).dataStore.data.firstOrNull() as PreferenceMap?
                if (preferences != null) {
                    var value = preferences.values[argument as PreferenceKey]
                    // Byte arrays are copied, so a caller that mutates the result cannot change
                    // the stored snapshot.
                    if (value is ByteArray) {
                        value = value.copyOf()
                    }
                    if (value != null) {
                        return value
                    }
                }
                // Reached when there is no snapshot or the key is absent. For example, an unset
                // key returns -1L, not null.
                return -1L
            }
            6 -> {
                TapDetection.detect(target as PointerScope, null, null, TapHandler(argument as TapTarget, 1))
                return Unit
            }
            7 -> {
                val session = target as TextInputSessionScope
                val host = argument as TextInputHost
                // Never resumes normally. The input service is started and the session published,
                // and both stay live until cancellation runs the CancelHandler with this scope and
                // host.
                suspendCancellableCoroutine<Nothing> { continuation ->
                    val inputState = host.inputState
                    val service = inputState.service
                    service.start()
                    inputState.activeSession.set(InputSession(inputState, service))
                    continuation.invokeOnCancellation(CancelHandler(20, session, host))
                }
            }
            8 -> {
                val recomposer = target as CompositionRecomposer
                val rootView = argument as View
                try {
                    // Suspends until the recomposer's state satisfies the predicate.
                    recomposer.state.first(StatePredicate(2, 8, null) as suspend (Any?) -> Boolean)
                } finally {
                    // Clears the view's composition-context tag only if it still points to this
                    // recomposer, so a newer recomposer set on the same view keeps its tag.
                    if (CompositionContexts.compositionContextOf(rootView) === recomposer) {
                        rootView.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                    }
                }
                return Unit
            }
            9 -> {
                (target as StateFlow<Any?>).collect(ForwardingCollector(argument as StateSink, 1))
            }
            10 -> {
                val scope = target as CoroutineScope
                val popup = argument as PopupWindowLayout
                // Polls once per frame for as long as the scope is active.
                while (scope.isActive) {
                    // Fails when the context carries an animation policy.
                    if (coroutineContext[AnimationPolicy.Key] != null) {
                        throw ClassCastException()
                    }
                    FrameClocks.of(coroutineContext).awaitFrame(FrameCallback.instance)
                    val location = popup.lastLocation
                    // The old position must be saved before getLocationOnScreen, which overwrites
                    // the same array in place. For example, stored (100, 200) and a new anchor
                    // position (100, 210) trigger updatePosition.
                    val oldX = location[0]
                    val oldY = location[1]
                    popup.anchorView.getLocationOnScreen(location)
                    if (oldX != location[0] || oldY != location[1]) {
                        popup.updatePosition()
                    }
                }
                return Unit
            }
            11 -> {
                val fetcher = argument as RemoteFetcher
                val response = target as RemoteResponse
                // A response without a body fails here, before anything is read.
                val body = response.body ?: throw IllegalStateException("body == null")
                val source = RemoteFetcher.readBody(fetcher, body)
                // The MIME type is resolved from the URL together with the response's Content-Type
                // header, and the result is tagged as coming from the network.
                val mimeType = RemoteFetcher.resolveMimeType(fetcher.url, response.headers.contentType())
                return SourceFetchResult(source, mimeType, DataSource.NETWORK)
            }
            12 -> {
                val context = argument as Context
                val installIds = (target as InstallIdProvider).fetchInstallIds() as Pair<String, DeviceTypeEnum>?
                if (installIds != null) {
                    AppServices.installStorage(context).saveInstallIds(installIds.first, installIds.second)
                }
                return Unit
            }
            13 -> {
                val context = argument as Context
                val client = target as RpcClientHolder
                val provider = AppServices.graph(context).installModule().installIdProvider
                // With no provider or no cached ids, the install id and install type headers are
                // sent as null values.
                val installIds = if (provider == null) null else provider.cachedInstallIds() as Pair<String?, DeviceTypeEnum?>?
                val mobileSync = client.mobileSync
                val sdkInt = Build.VERSION.SDK_INT
                // Replaces the device parameters with this header map. Brand and model are joined
                // by a space, the API level appears both inside X-SystemVersion and alone in
                // X-Api, and the time zone is the default zone's id.
                mobileSync.setDeviceParams(
                    mapOf(
                        "X-SystemInstaller" to (AppServices.graph(context).installerName.value as String),
                        "X-SystemVersion" to "SDK:" + sdkInt + " - 2.50.2",
                        "X-SystemModel" to Build.BRAND + " " + Build.MODEL,
                        "X-Api" to sdkInt.toString(),
                        "X-Key" to ApiConfig.apiKey,
                        "X-SystemName" to Build.DEVICE,
                        "X-SystemGMTID" to TimeZone.getDefault().id,
                        "X-SystemSmi" to MobileApplication.sessionTag,
                        "X-SystemInstallId" to installIds?.first,
                        "X-SystemInstallType" to installIds?.second?.name
                    )
                )
                return Unit
            }
            14 -> {
                (target as RpcEvents).messages.emit(argument as String?)
                return Unit
            }
            15 -> {
                (target as EventHub).updates.emit(argument as AppEvent)
                return Unit
            }
            16 -> {
                return RequestExecutor.execute(target as RequestExecutor, argument as LoadRequest)
            }
            17 -> {
                val log = argument as meters.CounterRepository
                val event = target as SessionEvent
                // A full event submits every URL with mode 1. A short event submits only showUrl,
                // with nulls elsewhere, and mode 2. The empty event submits nothing.
                when (event) {
                    is FullSessionEvent -> {
                        log.submitReading(event.groupId, event.id, event.bits, event.rawUrl, event.fixedUrl, event.showUrl, event.sendUrl, 1)
                    }
                    EmptySessionEvent -> {}
                    is ShortSessionEvent -> {
                        log.submitReading(event.groupId, event.id, event.bits, null, null, event.showUrl, null, 2)
                    }
                }
                // Runs after every event, including the empty one.
                log.emitChange()
                return Unit
            }
            18 -> {
                (target as XmlFormVM).fieldChanges.emit(argument as GxFormField)
                return Unit
            }
            19 -> {
                val fieldEvent = argument as FieldEvent
                val viewModel = target as FormViewModel
                // Only edit events lose their ERROR parameter before being emitted, so the edited
                // field no longer carries its earlier error.
                if (fieldEvent is FieldEditEvent) {
                    with(GxDslExtensions) {
                        fieldEvent.field.removeParam(GxFormParamKeyField.ERROR)
                    }
                }
                viewModel.fieldEvents.emit(fieldEvent)
                return Unit
            }
            20 -> {
                val show = argument as MutableValue<Any?>
                val state = target as MutableValue<Any?>
                // If loading has already moved past initial and started, the indicator is hidden
                // at once.
                if (!(state.value as LoadState).isInitial() && !(state.value as LoadState).isStarted()) {
                    show.value = false
                    return Unit
                }
                // Waits 400 ms, then shows the indicator only if loading is still initial or
                // started. For example, a load that finishes at 250 ms is never shown, and one
                // still running at 400 ms is.
                delay(400L)
                if ((state.value as LoadState).isInitial() || (state.value as LoadState).isStarted()) {
                    show.value = true
                }
                return Unit
            }
            21 -> {
                (target as FormViewModel).actions.onEach(r_2(argument as RouteHandler, null, 6) as suspend (Any?) -> Unit).collect()
                return Unit
            }
            22 -> {
                // Waits for one frame before subscribing. If the source has no event flow, the
                // stage returns right away.
                FrameClocks.of(coroutineContext).awaitFrame(FrameCallbackAdapter(1, FrameAction.instance))
                val events = (target as TextEventSource).events() ?: return Unit
                events.collect(ForwardingCollector(argument as TextEventListener, 3))
            }
            23 -> {
                val state = argument as CursorBlinkState
                (target as Job?)?.cancelAndJoin()
                try {
                    state.alpha.update(1.0f)
                    // With blinking disabled, the cursor stays fully visible until cancellation.
                    if (!state.blinkEnabled) {
                        awaitCancellation()
                    }
                    delay(500L)
                    // Alternates hidden and visible every 500 ms after the first visible 500 ms,
                    // for example visible 0 to 500, hidden 500 to 1000, visible 1000 to 1500.
                    while (true) {
                        state.alpha.update(0.0f)
                        delay(500L)
                        state.alpha.update(1.0f)
                        delay(500L)
                    }
                } finally {
                    // Hides the cursor whenever blinking stops, including on cancellation.
                    state.alpha.update(0.0f)
                }
            }
            24 -> {
                return LifecycleObserving.observe(target as TextFieldHost, argument as o0_2)
            }
            25 -> {
                (target as AnimatedValue).animateTowards(1.0f, argument as MotionSpec)
                return Unit
            }
            26 -> {
                val address = argument as String
                // The connection attempt has a 500 ms timeout. Any failure yields false instead of
                // throwing, and use closes the socket in both cases.
                return runCatching {
                    Socket().use { socket ->
                        socket.connect(InetSocketAddress(address, port), 500)
                    }
                    true
                }.getOrElse { false }
            }
            27 -> {
                val lock = ConnectionMonitor.lock
                val status = ConnectionStatus.UNAVAILABLE
                // The write happens under the monitor's lock, so it does not interleave with other
                // holders of that lock.
                lock.withLock {
                    (ConnectionMonitor.state.value as MutableStateFlow<Any?>).value = status
                }
                return Unit
            }
            28 -> {
                // Waits 100 ms, then stores the target string into the mutable state.
                delay(100L)
                (argument as MutableValue<Any?>).value = target as String
                return Unit
            }
            else -> {
                val action = target as RemoteClient
                // Sends the argument string as the request to the client's own endpoint and
                // returns the client's result.
                return RemoteClient.request(action, argument as String, action.endpoint)
            }
        }
        // Stage 22 ends here once its event flow completes.
        return Unit
    }
}
