/*
 * Manages one server-sent-events connection on a given dispatcher. launchJob starts a coroutine
 * built by connectSse(this), and restart chooses its path under a mutex based on the current job.
 * stopSse closes the client and swaps in a new one. State and events are exposed as read-only
 * views of mutable flows.
 */
package app.network2

import app.cookies.CookieStorage
import app.debug.LogLevel
import app.messaging.DelegatingHolder
import io.ktor.client.HttpClient
import app.form2.AppConfigLambda
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.sse.SSE
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SseConnection(
    private val settings: CookieStorage?,
    val url: String,
    private val dispatcher: CoroutineDispatcher
) {

    @Volatile private var pendingMessage: String? = null
    var sseJob: Job? = null
    val logger = DelegatingHolder(this, LogLevel.DEBUG).also { it.enabled = false }
    val scope = CoroutineScope(dispatcher)
    private val restartMutex = Mutex()
    private val mutableState = MutableStateFlow(ConnectionState2.DISCONNECTED)
    val state = mutableState.asStateFlow()
    /**
     * Replaced by stopSse, so anything holding an old reference may see a closed client.
     */
    internal var client: HttpClient = newClient()
    /**
     * Starts at null, so collectors of events first receive null before any event.
     */
    internal val mutableEvents = MutableStateFlow<SSEvent?>(null)
    var lastEventId: String? = null
    val events = mutableEvents.asSharedFlow()
    private val stateMutex = Mutex()

    suspend fun restart() {
        // The mutex keeps concurrent restarts from launching or stopping jobs at the same time.
        restartMutex.withLock {
            val job = sseJob
            if (job == null) {
                launchJob()
            }
            else if(job.isActive) {
                // An active job is not relaunched here; the handler runs once the cancel below
                // completes it.
                job.invokeOnCompletion(LastEventIdInterceptor(this, 0))
                logger.logDebug("restartJob")
                stopSse(job)
            }  else {
                sseJob = null
                launchJob()
            }
        }
    }

    suspend fun stopSse(job: Job?) {
        // With no job there is nothing to cancel, so the state is set to CANCELED here.
        if(job != null) {job.cancel()} else setState(ConnectionState2.CANCELED)
        client.close()
        client.engine.close()
        logger.logDebug("doStopSse client.isActive: ${client.isActive}")
        // a closed client cannot be reused, so a fresh one replaces it
        client = newClient()
    }

    internal suspend fun setState(newState: ConnectionState2) {
        stateMutex.withLock {
            // Emits only on change, and the lock stops a check and emit from two callers from
            // interleaving.
            if (newState != mutableState.value) {
                mutableState.emit(newState)
            }
        }
    }

    // The engine keeps reads open (no read timeout) for the event stream; cookies come from the
    // shared storage.
    @Suppress("UNCHECKED_CAST")
    private fun newClient(): HttpClient = HttpClient(OkHttp.create(AppConfigLambda(20) as OkHttpConfig.() -> Unit)) {
        settings?.let { install(HttpCookies) { storage = it } }
        install(SSE)
    }

    fun launchJob() {
        // Launches in a fresh scope on the same dispatcher rather than in scope.
        sseJob = CoroutineScope(dispatcher).launch(block = connectSse(this))
    }

}
