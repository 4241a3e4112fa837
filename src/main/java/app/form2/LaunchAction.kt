/*
 * Starts a coroutine in scope that runs RefreshSuspendLambda on target each time the action is
 * called.
 */
package app.form2

import app.runtime.AppRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchAction(
    val scope: CoroutineScope,
    val target: AppRequest,
    val index: Int,
) : () -> Unit {

    override fun invoke() {
        // index picks the lambda's third argument: 0 gives 0, 1 gives 2, 2 gives 3, any other
        // gives 4.
        when (index) {
            0 -> scope.launch(block = RefreshSuspendLambda(target, null, 0))
            1 -> scope.launch(block = RefreshSuspendLambda(target, null, 2))
            2 -> scope.launch(block = RefreshSuspendLambda(target, null, 3))
            else -> scope.launch(block = RefreshSuspendLambda(target, null, 4))
        }
    }
}
