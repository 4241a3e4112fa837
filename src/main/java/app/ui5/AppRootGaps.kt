package app.ui5

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.actions.NavigationState
import app.button.ImageContent
import app.form2.FormUi
import app.form2.StateViewModel
import app.runtime.AppRequest
import app.runtime.AppSessionController
import app.runtime.GxBackStack
import app.runtime.GxFormViewModel
import app.runtime.GxResult
import app.upload.DrawerAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.sellenex.api.form.GxApp
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.GxStateDestination
import state.ScreenMode

/** A bottom or rail item's icon: the state's icon by name ([app] supplies no icons of its own). */
@Composable
fun drawMenuIcon(app: Any?, icon: String) {
    ImageContent.renderImage(icon)
}

/** The session's network client, which a state's GxFormViewModel is built with (AppRequest.network). */
val AppRequest.router get() = network

/** The app session's controller (its form app, its badges). */
private val AppRequest.controller get() = formInterface.controller as AppSessionController

/** The loaded form app, as AppRequest.navigateTo reads it; null while it is not loaded. */
val AppRequest.app: GxApp?
    get() = controller.formStateFlow.value.takeIf { it.isSuccess() }?.value as GxApp?

/** A state's identity in navigation (and the badge map's key): its route, as the app's navigation compares states. */
val ru.sellenex.api.form.GxState.id: String get() = route

/** Where a state opens (its DESTINATION parameter; REGULAR by default): GxDslStateExt.destination(). */
val ru.sellenex.api.form.GxState.destination: ru.sellenex.api.form.GxStateDestination
    get() = with(ru.sellenex.api.form.dsl.GxDslStateExt) { destination() }

/** Whether [this] is the state the regular stack shows now (the selected bottom or rail item). */
fun GxState.isCurrentIn(navigation: AppRequest): Boolean =
    navigation.regularDestination().current.value?.gxState?.route == route

/**
 * The root's store (showAppRoot): its state is the root's [NavigationState] over the session's own
 * flows: the screen is the form app's load result, the "toolbar" the current regular entry (whose
 * state the bars mark and whose screen is shown), the overlay the bottom sheet's current entry.
 */
class RootStore(request: AppRequest) {
    val state: Any = object : NavigationState {
        override val screen: StateFlow<Any?> = request.controller.formStateFlow
        override val toolbar: StateFlow<Any?> = request.regularDestination().current
        override val overlay: StateFlow<Any?> = request.bottomSheetDestination().current
    }
}

val AppRequest.store: RootStore get() = RootStore(this)

/** Once the form app is loaded and nothing is shown yet, its root state is opened. */
suspend fun AppRequest.onScreenChanged(screen: Any?) {
    if (screen is GxResult.Success<*> && regularDestination().current.value == null) {
        openRootState(screen.value as GxApp)
    }
}

/** Whether the rail shows its header and items: while a root state is shown (or none yet). */
val AppRequest.railVisible: Flow<Boolean>
    get() = regularDestination().current.map { it?.gxState?.root ?: true }

/** The navigation session of the bottom bar: the regular stack, whose selected entry is its current one. */
fun AppRequest.session(): GxBackStack = regularDestination()

val GxBackStack.selected: StateFlow<GxFormViewModel?> get() = current

/** The bar's items: each state with its badge; the current state's item is selected. */
fun LazyListScope.bottomStateItems(
    states: List<GxState>,
    selected: GxFormViewModel?,
    onSelect: (GxStateDestination) -> Unit,
    badge: Map<String, Int>
) {
    items(states) { s -> androidx.compose.foundation.layout.Row {
        drawBadge(badge[s.id] ?: 0) {
            NavigationBarItem(
                selected = selected?.gxState?.route == s.route,
                onClick = { onSelect(s.destination) },
                icon = { drawMenuIcon(null, s.icon) },
                label = { Text(s.title) }
            )
        }
    } }
}

/** The rail's header: the drawer button ([onHeaderClick]) while visible. */
@Composable
fun showRailHeader(
    scope: CoroutineScope,
    appSession: AppRequest,
    gxStateSession: GxFormViewModel,
    onHeaderClick: (() -> Unit)?,
    visible: State<Boolean>
) {
    if (onHeaderClick != null) {
        AnimatedVisibility(visible.value) {
            IconButton(onClick = onHeaderClick) { Text("\u2630") }
        }
    }
}

/** The rail's items: the root states (shown while a root state is on screen); a tap opens the state. */
@Composable
fun ColumnScope.showRailItems(
    isRoot: Boolean,
    scope: CoroutineScope,
    appSession: AppRequest,
    rootStates: List<GxState>,
    badge: Map<String, Int>
) {
    val open = GxStateLauncher(scope, appSession, LocalContext.current, 0)
    AnimatedVisibility(isRoot) {
        androidx.compose.foundation.layout.Column {
            rootStates.forEach { s ->
                NavigationRailItem(
                    selected = s.isCurrentIn(appSession),
                    onClick = { open(s) },
                    icon = { drawBadge(badge[s.id] ?: 0) { drawMenuIcon(appSession.app, s.icon) } },
                    label = { Text(s.title) }
                )
            }
        }
    }
}

/** The drawer's sheet: the drawer state's screen (its own session), embedded in the drawer. */
@Composable
fun showDrawerContent(
    viewModel: StateViewModel,
    localNavigation: AppRequest,
    session: GxFormViewModel,
    stateHolder: SaveableStateHolder,
    mediaLib: DrawerAction
) {
    androidx.compose.material3.ModalDrawerSheet {
        showStateScreen(localNavigation, stateHolder, session, GxStateDestination.DRAWER, mediaLib, embedded = true)
    }
}

/**
 * One state's screen: its form's load result. Loading shows a progress circle, a failure the
 * error (logError); a loaded form is drawn in the screen's background with its title.
 * The form body is app.form2.showForm, with the session's form controller (FormController over the
 * state's form api).
 */
@Composable
fun FormUi.renderStateScreen(
    viewModel: StateViewModel,
    localNavigation: AppRequest,
    gxStateSession: GxFormViewModel,
    stateDestination: GxStateDestination,
    stateHolder: SaveableStateHolder,
    mediaLib: DrawerAction,
    modifier: Modifier,
    backgroundColor: Color
) {
    val result = gxStateSession.network.state.collectAsState().value
    Surface(modifier = modifier, color = backgroundColor) {
        stateHolder.SaveableStateProvider(gxStateSession.key) {
            when (result) {
                is GxResult.Failure -> logError("UIState", localNavigation, result.throwable)
                is GxResult.Success<*> -> {
                    val form = result.value as GxForm
                    renderTitledSection(form.title ?: gxStateSession.gxState.title, Modifier.padding(16.dp)) { bodyModifier ->
                        val controller = remember(gxStateSession.key) {
                            app.form2.FormController(gxStateSession, app.form2.FormHandler(gxStateSession.api, localNavigation.network, null))
                        }
                        app.form2.showForm(stateDestination, gxStateSession, mediaLib, controller, rememberSaveableStateHolder(), bodyModifier, backgroundColor = backgroundColor)
                    }
                }
                else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        }
    }
}

/**
 * The form app's root (showAppRoot): the app's load result ([screen]); once loaded, the shell
 * around the current state's screen ([current], the regular stack's entry): a navigation rail on
 * wide screens, else a bottom bar with the app's root states (when there are two or more), the
 * drawer with the app's DRAWER state, and the bottom sheet ([sheet], its current entry).
 */
@Composable
fun showRootContent(
    screen: Any?,
    darkTheme: Boolean,
    current: Any?,
    navigation: AppRequest,
    mediaLib: DrawerAction,
    mode: ScreenMode,
    sheet: Any?
) {
    MaterialTheme(colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme()) {
        when (screen) {
            is GxResult.Failure -> logError("UIApplication", navigation, screen.throwable)
            is GxResult.Success<*> -> {
                val session = current as GxFormViewModel?
                if (session != null) {
                    showAppShell(screen.value as GxApp, navigation, session, mediaLib, mode)
                }
                (sheet as GxFormViewModel?)?.let { showBottomSheet(navigation, it, mediaLib) }
            }
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }
}

@Composable
private fun showAppShell(app: GxApp, navigation: AppRequest, session: GxFormViewModel, mediaLib: DrawerAction, mode: ScreenMode) {
    val stateHolder = rememberSaveableStateHolder()
    val scope = rememberCoroutineScope()
    val badges = navigation.controller.badgeMapFlow.collectAsState().value
    val badge = remember(badges) { badges.mapValues { it.value.toIntOrNull() ?: 0 } }
    val rootStates = remember(app) { app.states.filter { it.root } }
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val drawerStack = navigation.destinations.stateFor(GxStateDestination.DRAWER)
    val drawerVisible = drawerStack.visible.collectAsState().value
    // The DRAWER stack's show()/hide() open and close the drawer.
    LaunchedEffect(drawerVisible) { if (drawerVisible) drawerState.open() else drawerState.close() }
    val drawerStateModel = remember(app) { app.states.firstOrNull { it.destination == GxStateDestination.DRAWER } }
    val onHeaderClick: (() -> Unit)? = drawerStateModel?.let { { scope.launch { drawerState.open() } } }
    val wide = LocalConfiguration.current.screenWidthDp >= 600

    val body: @Composable () -> Unit = {
        if (wide && rootStates.size > 1) {
            showMainContent(app, navigation, mediaLib, session, stateHolder, badge, onHeaderClick)
        } else {
            val open = GxStateLauncher(scope, navigation, LocalContext.current, 0)
            Scaffold(
                bottomBar = {
                    // The bar shows on root states of an app with two or more of them (mode PLAIN shows none).
                    if (mode == ScreenMode.SCAFFOLD && rootStates.size > 1 && session.gxState.root) {
                        NavigationBar {
                            rootStates.forEach { s ->
                                NavigationBarItem(
                                    selected = s.route == session.gxState.route,
                                    onClick = { open(s) },
                                    icon = { drawBadge(badge[s.id] ?: 0) { drawMenuIcon(app, s.icon) } },
                                    label = { Text(s.title) }
                                )
                            }
                        }
                    }
                }
            ) { padding ->
                showStateScreen(navigation, stateHolder, session, GxStateDestination.REGULAR, mediaLib, modifier = Modifier.padding(padding))
            }
        }
    }
    if (drawerStateModel != null) {
        showDrawer(navigation.controller.authorizedApi, mediaLib, navigation, drawerStateModel, drawerState, body)
    } else {
        body()
    }
}

/** The bottom sheet with the BOTTOM_SHEET stack's entry; dismissing it runs the sheet's dismiss (LocalNavigationLaunch, as UIOverlay). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun showBottomSheet(navigation: AppRequest, sheet: GxFormViewModel, mediaLib: DrawerAction) {
    val stateHolder = rememberSaveableStateHolder()
    val onDismiss = remember(navigation) { LocalNavigationLaunch(navigation, 0) }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        showStateScreen(navigation, stateHolder, sheet, GxStateDestination.BOTTOM_SHEET, mediaLib, embedded = true, onClose = onDismiss)
    }
}
