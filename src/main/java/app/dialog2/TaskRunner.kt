package app.dialog2

import app.cards.CardManager
import app.session.RpcCallLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs a server call off the main thread and hands its result, or its failure, to [callback] on
 * the main thread.
 */
class TaskRunner(private val manager: CardManager) {
    fun execute(task: RpcCallLambda, callback: (Any?, Throwable?) -> Any?) {
        manager.scope.launch(Dispatchers.Main) {
            val result = runCatching { withContext(Dispatchers.IO) { task.run() } }
            callback(result.getOrNull(), result.exceptionOrNull())
        }
    }
}

/** The app's task runner for one-off server calls. */
fun CardManager.tasks(): TaskRunner = TaskRunner(this)
