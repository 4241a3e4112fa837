package actions

import app.flow.CancelEmitter
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend actions launched by screens; [kind] selects the body. 2: CameraUsageActivity closed
 * before anything started, so the cancellation is reported (app.flow.CancelEmitter).
 */
class SuspendAction(private val kind: Int, private val arg: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> CancelEmitter().emit()
        }
    }
}
