/*
 * Sets up the app's top-level composition: it creates the drawer state, coroutine scope and
 * saveable state holder, collects the navigation, overlay and back stack flows, and hands all of
 * them to AppContent inside the environment's frame host. UIOverlay shows the overlay session in a
 * modal bottom sheet whose dismissal launches a refresh.
 */
package app.ui5

import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.wrapContentHeight
import state.ScreenMode as FallbackIterator
import app.debug.createLogger
import app.runtime.AppRequest
import app.runtime.AppSessionController
import app.runtime.GxFormViewModel
import app.upload.DrawerAction
import ru.sellenex.api.form.GxApp

private val logger = createLogger(3, "UIApplication")
val INITIAL_FLAG = 0

@Composable
fun UIApplication(
    app: GxApp,
    localNavigation: AppRequest,

    mediaLib: DrawerAction,
    gxStateSession: GxFormViewModel,
    mode: FallbackIterator,

    modifier: Modifier = Modifier
) {

    // The drawer starts closed, and this same state object is passed on to AppContent.
    val materialState = androidx.compose.material3.rememberDrawerState(androidx.compose.material3.DrawerValue.Closed)

    val scope = rememberCoroutineScope()

    // The cast requires the navigation controller to be an AppSessionController; any other type
    // throws ClassCastException during composition.
    val navigationState = (localNavigation.navigation.controller as AppSessionController).state.collectAsState()

    val sessionKey = CurrentOrientation()

    val gxStateFlow = localNavigation.overlay().session.collectAsState()

    // One state holder is shared by the main content and the overlay sheet.
    val stateHolder = rememberSaveableStateHolder()
    val entriesState = localNavigation.backStack.entries.collectAsState()
    val entries = entriesState.value
    val entriesEffect =
        remember(entriesState, stateHolder) { androidx.lifecycle.r_2(entriesState, stateHolder, null, 27) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit }

    // Keyed on the entries list, so the effect restarts whenever the back stack changes.
    LaunchedEffect(entries, entriesEffect)

    localNavigation.environment.frame.Host {
        AppContent(
            localNavigation,
            mode,
            app,
            gxStateSession,
            mediaLib,
            stateHolder,
            materialState, scope, sessionKey, navigationState, gxStateFlow
        )
    }
}

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun UIOverlay(
    appSession: AppRequest,
    mediaLib: DrawerAction,
    gxStateSession: GxFormViewModel,
    stateHolder: SaveableStateHolder
) {
    val configuration: Modifier = Modifier.wrapContentHeight()
    val shape = (q2.h8_2.a.current as androidx.compose.material3.Shapes).extraLarge
    // Remembered per session, so the dismiss handler is rebuilt only when appSession changes.
    val initialization = remember(appSession) { LocalNavigationLaunch(appSession, 0) }
    ModalBottomSheet(
        onDismissRequest = initialization, modifier = configuration,
        shape = shape,
        content = ActionContinuation(
            gxStateSession,
            appSession, stateHolder,
            mediaLib
        )
    )
}
