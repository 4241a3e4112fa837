package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.camera.CameraPermissionState
import androidx.lifecycle.LifecycleEventObserver
import app.camera.PermissionGranted

object NavRailContent {
    /**
     * While composed, reads the camera permission again whenever the screen's lifecycle reaches
     * [event] (ON_RESUME when null), so a grant made in the system settings shows on return.
     */
    @Composable
    fun observePermissionState(state: CameraPermissionState, event: Lifecycle.Event?) {
        val targetEvent = event ?: Lifecycle.Event.ON_RESUME
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        DisposableEffect(lifecycle, state) {
            // Once granted, the status is not read again.
            val observer = LifecycleEventObserver { _, event ->
                if (event == targetEvent && state.status.value != PermissionGranted) {
                    state.status.value = state.currentStatus()
                }
            }
            lifecycle.addObserver(observer)
            onDispose { lifecycle.removeObserver(observer) }
        }
    }
}
