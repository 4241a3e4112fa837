/*
 * Invoking this suspend lambda emits the held Uri list, wrapped in Result.success, into the host's
 * documentFlow.
 */
package app.flow

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

class EmitResultListLambda(
    private val host: CameraFragment,
    private val items: List<Uri>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        host.documentFlow.emit(Result.success(items))
    }
}
