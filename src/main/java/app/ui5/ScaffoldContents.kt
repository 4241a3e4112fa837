package app.ui5

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import app.network2.NetworkMonitor
import app.network2.NetworkState
import app.runtime.AppRequest
import app.runtime.GxFormViewModel
import app.upload.DrawerAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

// What UIScaffold and UIOverlay (app/ui5) name: the scaffold's bars and contents.

/** The bottom bar's switch state (FormFieldRenderer3 variant 2 tracks it). */
@Composable
fun rememberSwitchState(): MutableState<Boolean> = remember { mutableStateOf(false) }

/** Whether the device is online (app.network2.NetworkMonitor); unknown counts as online. */
val AppRequest.onlineFlow: Flow<Boolean>
    get() = NetworkMonitor.lazyValue.value.map { it != NetworkState.OFFLINE && it != NetworkState.UNAVAILABLE }

/**
 * The scaffold's top bar: the current state's title; on a non-root state a back button steps
 * back (AppRequest.syncSession), on a root state [onAction] (the drawer) when given; "offline"
 * while the device is offline.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun TopBarContent(
    session: GxFormViewModel,
    scope: CoroutineScope,
    appSession: AppRequest,
    onAction: (() -> Unit)?,
    online: State<Boolean>
): @Composable () -> Unit = {
    TopAppBar(
        title = { Text(if (online.value) session.gxState.title else session.gxState.title + " (offline)") },
        navigationIcon = {
            if (!session.gxState.root) {
                IconButton(onClick = { scope.launch { appSession.syncSession() } }) { Text("\u2190") }
            } else if (onAction != null) {
                IconButton(onClick = onAction) { Text("\u2630") }
            }
        }
    )
}

/** The scaffold's content: the regular state screen inside the bars' padding (ScreenContent kind 0). */
@Suppress("UNCHECKED_CAST")
fun ActionContinuation(
    navigator: AppRequest,
    stateHolder: SaveableStateHolder,
    session: GxFormViewModel,
    mediaLib: DrawerAction
): @Composable (PaddingValues) -> Unit =
    ScreenContent(navigator, stateHolder, session, mediaLib) as @Composable (PaddingValues) -> Unit

/** The bottom sheet's content: the sheet's state screen (ScreenContent kind 1). */
@Suppress("UNCHECKED_CAST")
fun ActionContinuation(
    session: GxFormViewModel,
    navigator: AppRequest,
    stateHolder: SaveableStateHolder,
    mediaLib: DrawerAction
): @Composable ColumnScope.() -> Unit =
    ScreenContent(session, navigator, stateHolder, mediaLib) as @Composable ColumnScope.() -> Unit
