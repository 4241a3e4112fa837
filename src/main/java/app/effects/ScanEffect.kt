package app.effects

import androidx.camera.view.LifecycleCameraController
import androidx.compose.runtime.MutableState
import app.camera.CameraController
import app.focus.ScanTarget
import app.scan.ScanSession
import kotlinx.coroutines.CoroutineScope
import ru.sellenex.android.app.ui.ScanActivity
import kotlin.coroutines.Continuation

/**
 * The meter scan screen's effect (KeyPredicate case 9, keyed on the session, activity, camera and
 * target): loads the meter being read and binds the camera to the activity's lifecycle. The
 * recognition that would fill [resultState] and report to [target] is not in the tree.
 */
class ScanEffect(
    private val session: ScanSession?,
    private val activity: ScanActivity?,
    private val target: ScanTarget?,
    private val resultState: MutableState<Any?>,
    private val camera: CameraController?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        session?.invoke()
        if (activity != null) (camera as? LifecycleCameraController)?.bindToLifecycle(activity)
    }
}
