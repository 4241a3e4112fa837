package sse

import app.cookies.CookieStorage
import app.network2.SseConnection
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The session's server-sent-events stream; without an SSE url there is no client.
 */
class GxSseSession(
    cookieStorage: CookieStorage?,
    sseUrl: String?,
    dispatcher: CoroutineDispatcher,
) {
    val sseClient: SseConnection? = sseUrl?.let { SseConnection(cookieStorage, it, dispatcher) }
}
