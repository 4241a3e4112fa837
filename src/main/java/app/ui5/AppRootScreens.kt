/*
 * Compose entry points that lay out a state-driven app: the app root, navigation bars and rails, a
 * side drawer, per-state screens and error display. The root reads screen, toolbar and overlay
 * flows from the navigation store, settles the theme, reports each new screen back to the
 * AppRequest, and draws the root content inside a ScreenContainer. The main content puts a
 * navigation rail beside the current state screen. Every path ends in showStateScreen, which gets
 * a keyed StateViewModel and hands rendering to FormUi. The AppRequest is passed through all of
 * these, and the screens share the caller's SaveableStateHolder.
 */
package app.ui5

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import app.runtime.AppRequest
import app.runtime.GxFormViewModel
import app.actions.NavigationState
import app.form2.FormUi
import app.form2.StateViewModel
import app.layout.ScreenContainer
import app.media.DefaultDrawerAction
import app.network2.RpcException
import app.ui.components.MessageComposables
import app.ui.components.StatusComposables
import app.upload.DrawerAction
import app.util2.InvoiceUtils
import java.util.concurrent.CancellationException
import ru.sellenex.api.form.GxApp
import ru.sellenex.api.form.GxState
import ru.sellenex.api.form.GxStateDestination
import ru.sellenex.app.api.IGxApiApp
import state.ScreenMode

/**
 * Draws one NavigationBarItem per state, each wrapped in drawBadge. The badge count is looked up
 * by state id, and a state with no entry shows 0. The item is selected when isCurrentIn matches
 * the current navigation. A null icon or title falls back to an empty string.
 */
@Composable
fun showBottomNavigation(
    onSelect: (GxState) -> Unit,
    navigation: AppRequest,
    bottomStates: List<GxState>,
    badge: Map<String, Int>,
    modifier: Modifier = Modifier
) {
    NavigationBar {
        bottomStates.forEach { r ->
            val count = badge[r.id]

            drawBadge(
                value = count ?: 0,
                content = {
                    NavigationBarItem(
                        selected = r.isCurrentIn(navigation),
                        onClick = { onSelect(r) },
                        icon = { drawMenuIcon(navigation.app, r.icon ?: "") },
                        label = { Text(text = r.title ?: "") }
                    )
                }
            )
        }
    }
}

@Composable
fun showAppRoot(
    gxLocalNavigation: AppRequest,
    mode: ScreenMode,
    darkThemeOverride: () -> Boolean?
) {
    // Precondition: the store's state must be a NavigationState, or this cast throws
    // ClassCastException.
    val navigationState = gxLocalNavigation.store.state as NavigationState
    val screen = navigationState.screen.collectAsState()
    val toolbar = navigationState.toolbar.collectAsState()
    val overlay = navigationState.overlay.collectAsState()

    // darkThemeOverride is the only input besides this value, and it is read only on first
    // composition and when the system setting changes, because systemDark is the sole remember
    // key.
    val systemDark = isSystemInDarkTheme()
    // The override wins; without one the system setting is used
    val darkTheme = remember(systemDark) { darkThemeOverride() ?: systemDark }
    // No remember key, so one DefaultDrawerAction survives every recomposition of this root.
    val mediaLib: DrawerAction = remember { DefaultDrawerAction() }

    // Keyed on the screen value, so onScreenChanged runs once for the initial screen and again for
    // each distinct screen the flow emits.
    LaunchedEffect(screen.value) {
        gxLocalNavigation.onScreenChanged(screen.value)
    }

    ScreenContainer {
        showRootContent(screen.value, darkTheme, toolbar.value, gxLocalNavigation, mediaLib, mode, overlay.value)
    }
}

/**
 * Shows the regular state screen only if some state is marked root. With an empty or all non-root
 * state list, nothing is drawn.
 */
@Composable
fun showAppContent(
    app: GxApp,
    localNavigation: AppRequest,
    gxStateSession: GxFormViewModel,
    mediaLib: DrawerAction,
    stateHolder: SaveableStateHolder,
    modifier: Modifier = Modifier
) {
    val states = app.states

    if (states.any { s -> s.root }) {
        showStateScreen(localNavigation, stateHolder, gxStateSession, GxStateDestination.REGULAR, mediaLib)
    }
}

@Composable
fun showMainContent(
    app: GxApp,
    appSession: AppRequest,
    mediaLib: DrawerAction,
    gxStateSession: GxFormViewModel,
    stateHolder: SaveableStateHolder,
    badge: Map<String, Int>,
    onHeaderClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    val currentState = gxStateSession.state
    // Treated as visible until the flow emits its first value.
    val railVisible = appSession.railVisible.collectAsState(initial = true)
    // Refiltered only when the app instance changes, not on every recomposition.
    val rootStates = remember(app) { app.states.filter { s -> s.root } }
    val isRoot = remember(currentState) { currentState.root }
    val scope = rememberCoroutineScope()

    Row {
        NavigationRail(
            header = { showRailHeader(scope, appSession, gxStateSession, onHeaderClick, railVisible) }
        ) {
            showRailItems(isRoot, scope, appSession, rootStates, badge)
        }
        // Weight 1f gives the state screen all the row width the rail leaves.
        Column(Modifier.weight(1f)) {
            showStateScreen(appSession, stateHolder, gxStateSession, GxStateDestination.REGULAR, mediaLib)
        }
    }
}

@Composable
fun showBottomBar(
    onSelect: (GxStateDestination) -> Unit,
    navigation: AppRequest,
    bottomStates: List<GxState>,
    badge: Map<String, Int>
) {
    // Collecting the selection means the row recomposes whenever the session's selected value
    // changes.
    val selectedState = navigation.session().selected.collectAsState()

    LazyRow {
        bottomStateItems(bottomStates, selectedState.value, onSelect, badge)
    }
}

/**
 * The type check applies to the throwable itself, so a CancellationException, which includes
 * coroutine cancellation on the JVM, shows a status line. A cancellation wrapped in another
 * exception is judged by its root cause instead. Only an RpcException root cause adds its details
 * to the message.
 */
@Composable
fun logError(tag: String, appSession: AppRequest, throwable: Throwable) {
    val cause = InvoiceUtils.rootCause(throwable)

    if (throwable is CancellationException) {
        StatusComposables.showStatus("завершение")
    } else if (cause is RpcException) {
        MessageComposables.showMessageWithDescription(InvoiceUtils.rootMessage(cause), cause.details)
    } else {
        MessageComposables.showMessage(InvoiceUtils.rootMessage(throwable))
    }
}

@Composable
fun showDrawer(
    gxApiApp: IGxApiApp,
    mediaLib: DrawerAction,
    localNavigation: AppRequest,
    state: GxState,
    drawerState: DrawerState,
    content: @Composable () -> Unit
) {
    val router = localNavigation.router
    // The fixed key means the factory runs only when this ViewModelStoreOwner has no "UIDrawer"
    // model yet. Later calls reuse it, even with a different state.
    val viewModel: StateViewModel = viewModel(key = "UIDrawer") { StateViewModel(gxApiApp, router) }
    // Rebuilt only when the view model's id changes. The form session sees an app whose only state
    // is the drawer's state.
    val session = remember(viewModel.id) {
        GxFormViewModel(GxApp().copy(states = listOf(state)), state, router, state.route, gxApiApp)
    }
    val stateHolder = rememberSaveableStateHolder()

    ModalNavigationDrawer(
        drawerContent = { showDrawerContent(viewModel, localNavigation, session, stateHolder, mediaLib) },
        modifier = Modifier.fillMaxWidth(),
        drawerState = drawerState,
        gesturesEnabled = false,
        content = content
    )
}

@Composable
fun showStateScreen(
    localNavigation: AppRequest,
    stateHolder: SaveableStateHolder,
    gxStateSession: GxFormViewModel,
    stateDestination: GxStateDestination,
    mediaLib: DrawerAction,
    embedded: Boolean = false,
    onClose: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // The key carries the embedded flag, so embedded and full screens get separate models per
    // owner. The factory arguments, including onClose, take effect only when the model is first
    // created.
    val viewModel: StateViewModel = viewModel(key = "UIState$embedded") {
        StateViewModel(gxStateSession, localNavigation, embedded, onClose)
    }

    // An embedded screen draws over its host, so it gets no background of its own
    val backgroundColor = if (embedded) {
        Color.Transparent
    } else {
        MaterialTheme.colorScheme.surface
    }

    // Caller modifiers are applied first, then fillMaxSize.
    FormUi.renderStateScreen(
        viewModel,
        localNavigation,
        gxStateSession,
        stateDestination,
        stateHolder,
        mediaLib,
        modifier.fillMaxSize(),
        backgroundColor
    )
}
