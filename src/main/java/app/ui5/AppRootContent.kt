package app.ui5

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
internal val AppRequest.controller get() = formInterface.controller as AppSessionController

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

/** The rail's items: the root states, shown while a root state is on screen (the lowered NavigationRailContent). */
@Composable
fun ColumnScope.showRailItems(
    isRoot: Boolean,
    scope: CoroutineScope,
    appSession: AppRequest,
    rootStates: List<GxState>,
    badge: Map<String, Int>
) {
    @Suppress("UNCHECKED_CAST")
    NavigationRailContent(isRoot, scope, appSession, rootStates, badge as Map<String?, Any?>)(this, currentComposer, 0)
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
                        val context = LocalContext.current
                        val controller = remember(gxStateSession.key) {
                            app.form2.FormController(context, localNavigation, gxStateSession, app.form2.FormHandler(gxStateSession.api, localNavigation.network, null))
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
 * The form app's root (showAppRoot): the app's load result ([screen]); once loaded and its root
 * state opened ([current], the regular stack's entry), the app's own shell (UIApplication: the
 * drawer, the bars or the rail, and the bottom sheet of the BOTTOM_SHEET stack, which it reads
 * itself, as [sheet] is).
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
        val session = current as GxFormViewModel?
        when {
            screen is GxResult.Failure -> logError("UIApplication", navigation, screen.throwable)
            screen is GxResult.Success<*> && session != null -> UIApplication(screen.value as GxApp, navigation, mediaLib, session, mode)
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }
}
