/*
 * Invoking it emits Result.success into the host's photoFlow with a one-item list, or an empty
 * list when uri is null.
 */
package app.flow

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

class EmitSingleUriLambda(
    private val host: CameraFragment,
    private val uri: Uri?,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        host.photoFlow.emit(Result.success(listOfNotNull(uri)))
    }
}
