package app.flow2

import app.auth3.UnlockViewModel
import app.runtime.GxResult
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 5 (app.events.EventDispatchLambda's code entry): sends the 4-digit unlock code [argument]
 * for the UnlockViewModel [target] and publishes Loading, then Success with the server's message or
 * Failure, in its result.
 */
class TemplateTask(private val target: Any, private val argument: Any?, private val kind: Int) {
    suspend fun launch(scope: CoroutineScope) {
        val model = target as UnlockViewModel
        model.mutableResult.value = GxResult.Loading<String>()
        model.mutableResult.value = model.fetchMessage(model.username, argument as String, model.url)
            .fold({ GxResult.Success(it) }, { GxResult.Failure(it) })
    }
}
