/*
 * Runs one SSE connection attempt on the shared client and turns its outcome into a ConnectedState
 * on the SseConnection. All event handling happens in the session block from collectSseSession;
 * this wrapper only logs and classifies failures, and it sorts an SSEClientException by its root
 * cause.
 */
package app.network2

import app.util2.InvoiceUtils
import io.ktor.client.plugins.sse.SSEClientException
import io.ktor.client.plugins.sse.sse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds

// Opens the SSE connection and maps each failure to a connection state.
internal fun connectSse(repository: SseConnection): suspend CoroutineScope.() -> Unit = {
    val logger = repository.logger
    try {
        // Passes the request hook and a 15-second reconnection time along with the session block.
        repository.client.sse(
            urlString = repository.url,
            request = LastEventIdInterceptor(repository, 1),
            reconnectionTime = 15000.milliseconds,
            block = collectSseSession(repository),
        )
        // Reached only if sse returns without throwing; the state is logged and left unchanged.
        logger.log("startSse completed " + repository.state.value)
    } catch (e: IOException) {
        logger.log("IOException $e")
        repository.setState(ConnectedState.IO_ERROR)
    } catch (e: CancellationException) {
        // Cancellation is caught and mapped to CANCELED rather than rethrown, so the coroutine
        // finishes normally.
        logger.log("cancel coroutine is active: " + isActive + " sseJob is active: " + repository.sseJob?.isActive)
        repository.setState(ConnectedState.CANCELED)
    } catch (e: SSEClientException) {
        val status = e.response?.status
        logger.log("SSEClientException [" + status + "] " + InvoiceUtils.rootCause(e) + " " + InvoiceUtils.describe(e))
        // For example, an SSEClientException whose root cause is an IOException ends as IO_ERROR,
        // not SSE_ERROR.
        when (InvoiceUtils.rootCause(e)) {
            is IOException -> repository.setState(ConnectedState.IO_ERROR)
            is CancellationException -> repository.setState(ConnectedState.CANCELED)
            else -> repository.setState(ConnectedState.SSE_ERROR)
        }
    } catch (e: Exception) {
        // Any remaining exception is logged with its stack trace and becomes OTHER_ERROR.
        logger.logError(InvoiceUtils.describe(e), e)
        repository.setState(ConnectedState.OTHER_ERROR)
    }
}
