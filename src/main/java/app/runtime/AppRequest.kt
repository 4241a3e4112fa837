/*
 * Turns routes into stacks of navigation entries for a form-driven app, using one session client,
 * one connection holder and a per-destination StateHolder. Routes come from the client's route
 * events or from callers of navigateTo. They are matched against the states of the GxApp currently
 * loaded in the controller and placed on the regular, bottom-sheet or drawer stack. The exposed
 * screen state and pending route track whichever entry is on top of the regular stack. syncSession
 * rebuilds that top entry, and openRootState resets every stack to an app's root state.
 */
package app.runtime

import android.content.Context
import android.content.Intent
import android.net.Uri

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Mutex

import app.connection.ConnectionHolder
import app.cookies.IoDispatchers
import app.debug.createLogger
import app.form2.MappingFlow
import app.form5.FormLoader
import app.init.GxInitializer
import app.ui.state.StateHolder
import app.util2.AndroidGxDirectoryProvider
import app.util2.isRemoteUrl
import app.util2.matchRoute
import app.util2.prepareCoroutines
import app.util2.startActivitySafe
import app.dialog2.UiHelper

import ru.sellenex.api.form.GxApp
import ru.sellenex.api.form.GxAppExtension
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormDsl
import ru.sellenex.api.form.GxFormParam
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.GxStateDestination
import ru.sellenex.api.form.GxStateParamKey
import ru.sellenex.api.form.dsl.GxDslExtensions
import ru.sellenex.api.form.dsl.GxDslStateExt
import ru.sellenex.app.api.IGxApiApp

@OptIn(ExperimentalCoroutinesApi::class)
class AppRequest(
    api: IGxApiApp,
    info: NavigationInfo,
    val network: GxSessionClient,
    onStated: Function3<*, *, *, *>,
    clearSavedCredentials: suspend () -> Unit,
    val externalLinkHandler: suspend (Context, String) -> String?
) : NavigationHandler {
    val logger = createLogger(1, this)

    init {
        // Kotlin runs init blocks and property initialisers in declaration order, so this call
        // happens before the scope, holders and flows below are built.
        prepareCoroutines()
    }

    /**
     * Every launchIn collector and both eagerly shared StateFlows below run in this scope.
     */
    val events = CoroutineScope(IoDispatchers)

    val messenger = NavigationSessions(network)
    /**
     * Receives this object as its handler, and is what the connection property returns.
     */
    val formInterface = ConnectionHolder(
        events,
        this,
        api,
        onStated,
        clearSavedCredentials
    )

    override val connection: ConnectionHolder get() = formInterface

    /**
     * Holds one DestinationStack per GxStateDestination, each reached through stateFor.
     */
    val destinations = StateHolder(8)

    /**
     * transformLatest cancels the previous entry's collection whenever the top of the regular
     * stack changes; a null top yields EmptyStateImpl. The initial value is read synchronously
     * from the current top, so the flow is correct before its first emission.
     */
    val screenState: StateFlow<GxResult<*>> = regularDestination().current.transformLatest<NavigationEntry?, GxResult<*>> { entry ->
        if (entry == null) emit(EmptyStateImpl()) else emitAll(entry.network.state)
    }.stateIn(events, SharingStarted.Eagerly, regularDestination().current.value?.network?.state?.value ?: EmptyStateImpl())

    /**
     * Mirrors the top regular entry's error flow the same way, giving null while the regular stack
     * has no entry.
     */
    val pendingRoute: StateFlow<String?> = regularDestination().current.transformLatest<NavigationEntry?, String?> { entry ->
        if (entry == null) emit(null) else emitAll(entry.network.error)
    }.stateIn(events, SharingStarted.Eagerly, regularDestination().current.value?.network?.error?.value)

    val eventFlow = MappingFlow(screenState, this, 3)
    /**
     * navigateTo emits EmptyStateImpl here before changing stacks, and syncSession emits the route
     * and parameters it is rebuilding; readers see it only through navigationState.
     */
    val navigationFlow = MutableStateFlow<GxResult<*>>(EmptyStateImpl())
    val navigationState: StateFlow<GxResult<*>> = navigationFlow.asStateFlow()

    val navigationLock = Mutex()

    init {
        // Route events call navigateTo without a Context, so external_ addresses are not resolved
        // and remote URLs open through the application context.
        network.channels().routeEvents.onEach { navigateTo(null, it) }.launchIn(events)
        network.channels().appEvents.onEach { openRootState(it) }.launchIn(events)
        // Only the regular and bottom-sheet stacks get a FormLoader observer; the session is
        // started after all collectors have been launched.
        val formLoader = FormLoader(formInterface.controller as AppSessionController)
        formLoader.observe(regularDestination().current).launchIn(events)
        formLoader.observe(bottomSheetDestination().current).launchIn(events)
        formInterface.session.start()
    }

    // ConnectionSource: the current screen's state, whether there is nothing to step back to, and a step back.
    override val state: StateFlow<GxResult<*>> get() = screenState

    @Suppress("UNCHECKED_CAST")
    override val formsFlow: Flow<Boolean> get() = eventFlow as Flow<Boolean>

    override suspend fun refresh(): Boolean = syncSession()

    fun bottomSheetDestination(): DestinationStack = destinations.stateFor(GxStateDestination.BOTTOM_SHEET)

    fun regularDestination(): DestinationStack = destinations.stateFor(GxStateDestination.REGULAR)

    /**
     * Returns false without touching any stack when the controller holds no successfully loaded
     * GxApp.
     */
    override suspend fun navigateTo(context: Context?, url: String?): Boolean {
        val app = (formInterface.controller as AppSessionController).formStateFlow.value.asSuccess()?.value as GxApp?
            ?: return false

        var address: String? = url

        // The prefix is matched case-insensitively and only resolves when a Context is given; a
        // null result from the host handler ends navigation with false.
        if (url != null && url.lowercase().startsWith("external_") && context != null) {
            // external links are resolved by the host application first
            val resolved = externalLinkHandler(context, url.substring("external_".length)) ?: return false
            address = resolved
            if (resolved.startsWith("params://")) {
                // params://<formId>/<calcId>?<name>=<value>&...
                val supportInfo = resolved.removePrefix("params://").split("?")
                val path = supportInfo[0]
                val query = supportInfo[1]
                val pathParts = path.split("/")
                val appId = pathParts[0]
                val calcId = pathParts[1]
                val params = query.split("&").associate { item ->
                    val pair = item.split("=", limit = 2)
                    pair.first() to pair.last()
                }

                // A failing calc is logged and yields a null form, and a form without a ROUTE
                // param also ends with false; otherwise that route replaces the address.
                val result = runCatching {
                    val controller = formInterface.controller as AppSessionController
                    val form = GxForm()
                    form.id = appId
                    form.formParams = params.map { GxFormParam(it.key, it.value) }
                    controller.calc(form, calcId)
                }
                result.exceptionOrNull()?.let { e ->
                    logger.logError("navigate external_: params error " + e.message, e)
                }
                val form = result.getOrNull()
                address = form?.let { GxDslExtensions.getParam(it, GxFormParamKeyForm.ROUTE) } ?: return false
            }
        }

        val route = address ?: return false

        val result = isRemoteUrl(route)

        // A back-to-last-backstack route clears navigationFlow and rebuilds the current entry;
        // true is returned whatever syncSession reports.
        if (with(GxFormDsl) { route.isRouteToLastBackstack() }) {
            navigationFlow.emit(EmptyStateImpl())
            syncSession()
            return true
        }

        if (result) {
            if (context != null) {
                UiHelper.openLink(context, route)
            } else {
                // Without a Context the link opens through the application context, which requires
                // both initialisers to have run and otherwise throws IllegalStateException.
                if (!GxInitializer.initialized) {
                    throw IllegalStateException("GxInitializer not initialized")
                }
                val appContext = AndroidGxDirectoryProvider.context
                    ?: throw IllegalStateException("AndroidGxDirectoryProvider.init(context) \u0434\u043e\u043b\u0436\u0435\u043d \u0431\u044b\u0442\u044c \u0432\u044b\u0437\u0432\u0430\u043d \u0432 Application.onCreate()")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(route))
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivitySafe(appContext, intent, route)
            }
            return true
        }

        if (route.isEmpty()) {
            // An empty route recalculates the top regular entry and reports success even when the
            // stack is empty.
            regularDestination().current.value?.network?.recalcCurrent("GxConstant-onRenew")
            return true
        }

        // The first state in app.states whose route pattern matches wins; an unknown route returns
        // false before anything is emitted.
        val state = app.states.firstOrNull { s ->
            s.route.matchRoute(route)
        } ?: return false

        navigationFlow.emit(EmptyStateImpl())

        // BACKSTACK_ROOT names a route whose entry should sit beneath the target state.
        val backstackRoot = state.params?.firstOrNull { it?.name == "BACKSTACK_ROOT" }?.value

        val rootEntry = if (backstackRoot != null) {
            val ref = app.states.firstOrNull {
                it.route.matchRoute(backstackRoot)
            }
            ref?.let { st ->
                messenger.z(
                    app,
                    formInterface.controller as AppSessionController,
                    backstackRoot,
                    st
                )
            }
        } else null

        val store = GxDslStateExt.destination(state)

        // Three cases. A BACKSTACK_ROOT entry replaces the target destination's stack with just
        // that entry, after filtering. A non-root state pushes its route onto its own destination.
        // A root state clears the bottom sheet and drawer and trims every stack to its earliest
        // entry, passing a TEMPORARY regular top to messenger.R first.
        if (rootEntry != null) {
            destinations.stateFor(store).mutableStack.emit(DestinationStack.filterSkipBackstack(listOf(rootEntry)))
        } else if (!state.root) {
            destinations.stateFor(GxDslStateExt.destination(state)).pushRoute(state.route)
        } else {
            // a root state replaces the whole navigation
            val current = regularDestination().current.value
            if (current != null && GxDslStateExt.isParamOrDefault(current.state, GxStateParamKey.TEMPORARY, false)) {
                messenger.R(current)
            }
            bottomSheetDestination().clearCurrent()
            destinations.stateFor(GxStateDestination.DRAWER).clearCurrent()
            destinations.forEachEntry { stack ->
                stack.clearExceptEarliest()
            }
        }

        // The new entry is handed over with false; syncSession passes true when re-presenting an
        // existing entry.
        destinations.navigateTo(
            messenger.z(app, formInterface.controller as AppSessionController, route, state),
            false
        )
        return true
    }

    /**
     * The when covers all three destinations, so every state is dispatched to exactly one stack.
     */
    suspend fun navigateToState(s: GxState, currentRoute: String?) =
        when (GxDslStateExt.destination(s)) {
            GxStateDestination.REGULAR -> regularDestination().dispatch(s, currentRoute)
            GxStateDestination.BOTTOM_SHEET -> bottomSheetDestination().dispatch(s, currentRoute)
            GxStateDestination.DRAWER -> destinations.stateFor(GxStateDestination.DRAWER).dispatch(s, currentRoute)
        }

    override suspend fun syncSession(): Boolean {
        val current = regularDestination().current.value ?: return false
        val viewModel = current.network
        val form = viewModel.state.value.asSuccess()?.value as GxForm?

        // ":SESSION" params of the current form are carried over, prefixed with the form id
        val sessionParams = form?.let { f ->
            f.formParams?.let { GxDslExtensions.toMap(it) }
                ?.filterKeys { it.startsWith(":SESSION") }
                ?.mapKeys { "${f.id}_${it.key}" }
        }?.takeUnless { it.isEmpty() }

        // These params are captured before refresh; when the entry's own refresh succeeds, the
        // method returns without emitting or touching the stack.
        if (viewModel.refresh()) {
            return true
        }

        // Map plus lets a session key override a same-named entry param.
        val params = sessionParams?.let { current.params + it } ?: current.params
        navigationFlow.emit(Success(NavigationRequest(current.state.route, params)))

        // For a stack [A, B, C], [A, B] is stored and C is navigated to again with true, so the
        // top entry is rebuilt rather than duplicated.
        val stack = regularDestination().stack.value.toMutableList()
        val last = stack.removeLastOrNull()
        destinations.stateFor(GxStateDestination.REGULAR).mutableStack.emit(DestinationStack.filterSkipBackstack(stack))
        destinations.navigateTo(last, true)

        // Root entries are kept; any other rebuilt entry is passed to messenger.R.
        if (!current.state.root) {
            messenger.R(current)
        }
        return true
    }

    /**
     * Calls messenger.Q with the app, then navigates to the root state's entry or to null, and
     * trims every stack to its earliest entry. Returns whether the app has a root state.
     */
    suspend fun openRootState(app: GxApp): Boolean {
        val sl = GxAppExtension.getRootState(app)
        messenger.Q(app)
        if (sl != null) {
            val vm = messenger.z(app, formInterface.controller as AppSessionController, sl.route, sl)
            destinations.navigateTo(vm, false)
        } else {
            destinations.navigateTo(null, false)
        }

        destinations.forEachEntry {
            it.clearExceptEarliest()
        }
        return sl != null
    }
}
