package app.ui5

import android.content.res.Configuration
import androidx.compose.material3.DrawerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.platform.LocalConfiguration
import app.form2.StickyHeaderContent
import app.runtime.AppRequest
import app.runtime.GxBackStack
import app.runtime.GxFormViewModel
import app.upload.DrawerAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.sellenex.api.form.GxApp
import ru.sellenex.api.form.GxStateDestination

// Named by UIApplication and AppContent (app/ui5), the form app's shell that showAppRoot shows
// (showRootContent). Only what they use.

/** The session's connection, whose controller is the AppSessionController. */
val AppRequest.navigation get() = formInterface

/** The bottom sheet's stack; its session is its current entry. */
fun AppRequest.overlay(): GxBackStack = bottomSheetDestination()

val GxBackStack.session: StateFlow<GxFormViewModel?> get() = current

/** The session's screens (AppRequest.messenger); its entries are the keys of those closed for good and not opened again. */
val AppRequest.backStack: app.runtime.NavigationSessions get() = messenger

val app.runtime.NavigationSessions.entries: StateFlow<List<String>> get() = closed

/** The screen's orientation, which the root's sticky header picks its layout by (0 landscape: the rail, 1 portrait: the bars). */
enum class Orientation { LANDSCAPE, PORTRAIT }

typealias AppUtilsKt = Orientation

@Composable
fun CurrentOrientation(): Orientation =
    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) Orientation.LANDSCAPE else Orientation.PORTRAIT

/** A toast of the in-app queue (app.toast). */
typealias ToastMessage = app.toast.StatefulToast

/** The session's UI environment: the frame the app content is composed in and its notifications. */
class UiEnvironment {
    val frame = Frame()
    private val notifications = Notifications()
    fun notifications(): Notifications = notifications

    class Frame {
        @Composable
        fun Host(content: @Composable () -> Unit) = content()
    }

    /** The toast to show (null: none). */
    class Notifications {
        val toasts: StateFlow<ToastMessage?> = MutableStateFlow(null)
    }
}

private val environments = java.util.WeakHashMap<AppRequest, UiEnvironment>()

val AppRequest.environment: UiEnvironment
    get() = synchronized(environments) { environments.getOrPut(this) { UiEnvironment() } }

@Composable
fun rememberMessageHost(): SnackbarHostState = remember { SnackbarHostState() }

/** The drawer of the root layout (kind 7): the app's DRAWER stack entry, in [drawerState]. */
class ScreenContentLambda(
    val kind: Int,
    val request: AppRequest,
    val mediaLib: DrawerAction,
    val drawerState: DrawerState,
    val scope: CoroutineScope
)

/**
 * The root layout: [content] (the sticky header content), inside the drawer with the app's DRAWER
 * state when it has one (showDrawer). The content's header action opens the drawer; the DRAWER
 * stack's show()/hide() open and close it too.
 */
@Composable
fun ScreenLayout(gesturesEnabled: Boolean, drawer: ScreenContentLambda, content: StickyHeaderContent) {
    val visible = drawer.request.destinations.stateFor(GxStateDestination.DRAWER).visible.collectAsState().value
    LaunchedEffect(visible) { if (visible) drawer.drawerState.open() else drawer.drawerState.close() }
    val open: () -> Unit = { drawer.scope.launch { drawer.drawerState.open() } }
    val drawerModel = drawer.request.app?.states?.firstOrNull { it.destination == GxStateDestination.DRAWER }
    if (drawerModel == null) {
        content(null, open)
    } else {
        showDrawer(drawer.request.controller.authorizedApi, drawer.mediaLib, drawer.request, drawerModel, drawer.drawerState) {
            content(null, open)
        }
    }
}

/** The plain (PLAIN mode) screen: the state's screen without bars. */
@Composable
fun UIScreen(
    app: GxApp,
    appSession: AppRequest,
    gxStateSession: GxFormViewModel,
    mediaLib: DrawerAction,
    stateHolder: SaveableStateHolder,
    onAction: (() -> Unit)?
) {
    showStateScreen(appSession, stateHolder, gxStateSession, GxStateDestination.REGULAR, mediaLib)
}
