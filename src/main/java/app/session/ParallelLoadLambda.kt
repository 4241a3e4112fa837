/*
 * Resets the owner, emits the message and loads items in order, then runs three loads concurrently
 * in the given scope. The combined outcome is wrapped and handed to the callback.
 */
package app.session

import app.detailcard.SuspendActionLambda
import app.util2.ResultWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ParallelLoadLambda(
    private val callback: (Any) -> Unit,
    private val owner: ChequeService, private val force: Boolean, private val message: String
) {
    /**
     * Exceptions from any step before or during the awaits end up in the wrapped Result, not
     * thrown from run.
     */
    suspend fun run(scope: CoroutineScope) = callback(runCatching<Unit> {
        owner.reset(force)
        owner.panFlow.emit(message)
        owner.gateState.loadItems(true)
        // Start the three loads in parallel, then wait for all of them
        val j1 = scope.async { SuspendActionLambda(2, 3).run() }
        val j2 = scope.async { FetchRequestLambda(1, owner).invoke() }
        val j3 = scope.async { FetchRequestLambda(0, owner).invoke() }
        // Both FetchRequestLambda jobs return Result values, so awaiting them only waits for
        // completion.
        j2.await(); j3.await(); j1.await()
    }.let { ResultWrapper.wrap(it) })
}
