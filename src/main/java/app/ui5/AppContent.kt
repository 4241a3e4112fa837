/*
 * Composes one app screen for a session: it starts a toast effect, picks a layout from the mode's
 * ordinal, then adds an overlay sheet when an overlay session exists. The drawer state, coroutine
 * scope, state holder and the two collected State values all come from the caller, so they are
 * shared with it rather than created here.
 */
package app.ui5

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import state.ScreenMode as FallbackIterator
import app.form2.StickyHeaderContent
import app.runtime.AppRequest
import app.runtime.GxFormViewModel
import app.upload.DrawerAction
import kotlinx.coroutines.CoroutineScope
import ru.sellenex.api.form.GxApp

@Composable
fun AppContent(
    appSession: AppRequest,
    mode: FallbackIterator,
    app: GxApp,
    gxStateSession: GxFormViewModel,
    mediaLib: DrawerAction,
    stateHolder: SaveableStateHolder,
    mediaScope: androidx.compose.material3.DrawerState,
    scope: CoroutineScope,
    sessionKey: AppUtilsKt,

    navigationState: State<Any?>,
    gxStateFlow: State<GxFormViewModel?>
) {
    val messageHost = rememberMessageHost()

    // The toast flow is collected with null as its first value, so no toast shows until the flow
    // emits one.
    val toastState = appSession.environment.notifications().toasts.collectAsState(null)
    val toast: ToastMessage? = toastState.value

    // The effect is keyed on the current toast, so it restarts each time a new toast value
    // arrives; its block is remembered per toastState and messageHost pair.
    LaunchedEffect(toast, remember(toastState, messageHost) { androidx.lifecycle.r_2(toastState, messageHost, null, 28) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit })

    // Mode 0 lays the screen out inside a box, mode 1 shows the standalone screen
    when (mode.ordinal) {
        0 -> Box {
            ScreenLayout(
                false,
                ScreenContentLambda(7, appSession, mediaLib, mediaScope, scope),
                StickyHeaderContent(
                    sessionKey, app,
                    appSession,
                    gxStateSession,
                    mediaLib, stateHolder, navigationState,
                    1
                )
            )
        }

        1 -> UIScreen(app, appSession, gxStateSession, mediaLib, stateHolder, null)

        else -> throw NoWhenBranchMatchedException()
    }

    // Read after the layout so the sheet is composed after the main content; a null overlay
    // session adds nothing.
    val gx = gxStateFlow.value
    if (gx != null)
        UIOverlay(appSession, mediaLib, gx, stateHolder)
}
