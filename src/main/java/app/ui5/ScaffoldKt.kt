/*
 * Builds the screen scaffold: the top bar gets the online state and an optional action, the bottom
 * bar gets the root states, badge map and switch state, and the content renders the form through
 * ActionContinuation. One coroutine scope from this composition is shared by both bars.
 */
package app.ui5

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import app.debug.createLogger
import app.ui5.rememberSwitchState
import app.form3.FormFieldRenderer3
import app.runtime.AppRequest
import app.runtime.GxFormViewModel
import app.ui5.TopBarContent as FormComposeLambda
import app.upload.DrawerAction
import ru.sellenex.api.form.GxApp

private val logger = createLogger(3, "UIScaffold")

@Composable
fun UIScaffold(
    app: GxApp,
    appSession: AppRequest,
    gxStateSession: GxFormViewModel,
    mediaLib: DrawerAction,
    stateHolder: SaveableStateHolder,
    badge: Map<String, Any?>,
    onAction: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    val switchState = rememberSwitchState()

    // Online is assumed true until the session's flow emits, so the first frame shows the online
    // state.
    val onlineState = appSession.onlineFlow.collectAsState(true)

    val roots = remember(app) { app.states.filter { it.root } }
    // True when more than one root state exists, so 2 roots give true and 1 gives false; it is
    // recomputed only when the roots list changes.
    val multiple = remember(roots) { roots.size > 1 }

    val scope = rememberCoroutineScope()

    Scaffold(
        modifier = modifier,
        topBar = FormComposeLambda(gxStateSession, scope, appSession, onAction, onlineState),

        bottomBar = FormFieldRenderer3(
            gxStateSession,
            multiple,
            scope,
            appSession,
            roots,
            badge,
            switchState,
            2
        ) as @Composable () -> Unit,
        content = ActionContinuation(
            appSession, stateHolder,
            gxStateSession, mediaLib
        )
    )

}
