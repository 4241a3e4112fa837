package app.tasks

import android.util.Log
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Looks at a response on the main dispatcher; [kind] tells which. 8: the answer to a message's
 * read mark (MessageReceiver): a refused mark is logged, nothing else follows from it.
 */
class ResponseTask(
    private val response: HttpResponse,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (!response.status.isSuccess()) {
            Log.w("MessageReceiver", "read mark refused: ${response.status}")
        }
        return Unit
    }
}
