/*
 * Wraps one Boolean so that invoking it emits Result.success(flag) into the host's permissionFlow.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope

class EmitBooleanLambda(
    private val host: CameraFragment,
    private val flag: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        host.permissionFlow.emit(Result.success(flag))
    }
}
