package app.ui5

import android.content.res.Configuration
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Shapes
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.graphics.Shape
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

// Named only by UIApplication and AppContent (app/ui5), the lowered-source variant of the form
// app's root that only the uncalled kind 4 of app.render.RenderLambda reaches (showAppRoot is the
// root the program shows). Only what they use.

/** The session's connection, whose controller is the AppSessionController. */
val AppRequest.navigation get() = formInterface

/** The bottom sheet's stack; its session is its current entry. */
fun AppRequest.overlay(): GxBackStack = bottomSheetDestination()

val GxBackStack.session: StateFlow<GxFormViewModel?> get() = current

/** The regular stack; its entries are its stack. */
val AppRequest.backStack: GxBackStack get() = regularDestination()

val GxBackStack.entries: StateFlow<List<GxFormViewModel>> get() = stack

/** The screen's orientation, which the root's sticky header picks its layout by (0 portrait, 1 landscape). */
enum class Orientation { PORTRAIT, LANDSCAPE }

typealias AppUtilsKt = Orientation

@Composable
fun CurrentOrientation(): Orientation =
    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) Orientation.LANDSCAPE else Orientation.PORTRAIT

/** The shapes' "b" slot (R8 name) the sheet takes: the large sheet corners (material's sheet default). */
val Shapes.b: Shape get() = extraLarge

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

/** The root layout: [drawer] around [content] (the sticky header content; its back closes the drawer). */
@Composable
fun ScreenLayout(gesturesEnabled: Boolean, drawer: ScreenContentLambda, content: StickyHeaderContent) {
    val stateHolder = rememberSaveableStateHolder()
    val drawerEntry = drawer.request.destinations.stateFor(GxStateDestination.DRAWER).current.collectAsState().value
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet {
                if (drawerEntry != null) {
                    showStateScreen(drawer.request, stateHolder, drawerEntry, GxStateDestination.DRAWER, drawer.mediaLib, embedded = true)
                }
            }
        },
        drawerState = drawer.drawerState,
        gesturesEnabled = gesturesEnabled
    ) {
        content(null, { drawer.scope.launch { drawer.drawerState.close() } })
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
