package app.network2

import app.cookies.CookieStorage
import app.debug.LogLevel2
import app.form2.AppConfigLambda
import app.messaging.DelegatingHolder
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.network.tls.b_2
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

/**
 * Owns one SSE job and the HTTP client it uses, and exposes connection state and the latest event
 * as flows.
 */
class SseConnection(
    private val settings: CookieStorage?,
    private val url: String,
    private val dispatcher: CoroutineDispatcher
) {

    @Volatile private var pendingMessage: String? = null
    private var sseJob: Job? = null
    private val logger = DelegatingHolder(this, LogLevel2.DEBUG).also { it.enabled = false }
    private val scope = CoroutineScope(dispatcher)
    private val restartMutex = Mutex()
    private val mutableState = MutableStateFlow(ConnectionState2.DISCONNECTED)
    val state = mutableState.asStateFlow()
    private var client = HttpClient(OkHttp.create(AppConfigLambda(20)), b_2(4, settings, this))
    private val mutableEvents = MutableStateFlow<SseEvent?>(null)
    val events = mutableEvents.asSharedFlow()
    private val stateMutex = Mutex()

    suspend fun restart() {
        // Restarts are serialized so two callers cannot both launch a job or both replace the
        // client.
        restartMutex.withLock {
            val job = sseJob
            if (job == null) {
                launchJob()
            }
            else if(job.isActive) {
                // The handler is registered before cancelling, so it is still attached when the
                // cancelled job completes.
                job.invokeOnCompletion(LastEventIdInterceptor(this, 0))
                logger.logDebug("restartJob")
                stopSse(job)
            }  else {
                // A finished job is dropped and a new one launched in its place.
                sseJob = null
                launchJob()
            }
        }
    }

    private suspend fun stopSse(job: Job?) {
        // Without a job to cancel, the state is set directly to CANCELED.
        if(job != null) {job.cancel()} else setState(ConnectionState2.CANCELED)
        client.close()
        client.engine.close()
        logger.logDebug("doStopSse client.isActive: ${client.isActive}")
        // a closed client cannot be reused, so a fresh one replaces it
        client = HttpClient(OkHttp.create(AppConfigLambda(20)), b_2(4, settings, this))
    }

    private suspend fun setState(newState: ConnectionState2) {
        stateMutex.withLock {
            // Emits only on a real change, and the lock keeps the check and the emit together.
            if (newState != mutableState.value) {
                mutableState.emit(newState)
            }
        }
    }

    private fun launchJob() {
        sseJob = CoroutineScope(dispatcher).launch(block = SseConnectLambda(this, null))
    }

}
