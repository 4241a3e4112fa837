/*
 * Invoking this suspend lambda sends the whole Uri list unchanged into the host's photoFlow as
 * Result.success.
 */
package app.flow

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

class EmitUriListLambda(
    private val host: CameraFragment,
    private val items: List<Uri>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        host.photoFlow.emit(Result.success(items))
    }
}
