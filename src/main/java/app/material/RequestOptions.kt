package app.material

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.runtime.GxResult
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The unlock dialog's reaction to a new unlock result (app.auth3.UnlockDialog, restarted on every
 * result): Success hands the server's answer to [onComplete]; Failure shows its message through
 * [error] and clears the entered [code]; other states change nothing.
 */
class RequestOptions(
    private val onComplete: (String) -> Unit,
    private val result: State<GxResult<*>>,
    private val code: MutableState<String>,
    private val error: MutableState<String>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (val current = result.value) {
            is GxResult.Success<*> -> onComplete(current.value as String)
            is GxResult.Failure -> {
                code.value = ""
                error.value = current.throwable.message ?: current.throwable.toString()
            }
            else -> Unit
        }
    }
}
