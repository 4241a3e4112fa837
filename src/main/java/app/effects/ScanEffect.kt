package app.effects

import androidx.compose.runtime.MutableState
import androidx.camera.view.CameraController
import app.checkout.form.scanResultCleanup
import app.focus.ScanTarget
import app.scan.ScanSession
import kotlinx.coroutines.CoroutineScope
import ru.sellenex.android.app.ui.ScanActivity
import kotlin.coroutines.Continuation

/**
 * The meter scan screen's effect (KeyPredicate case 9, keyed on the session, activity, camera and
 * target): loads the meter being read, binds the camera with its MeterAnalyzer (scanResultCleanup) and keeps the
 * analyzer in [resultState]; the analyzer's end reaches [target].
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
        scanResultCleanup(session!!, activity!!, camera!!, resultState, target!!)
    }
}
