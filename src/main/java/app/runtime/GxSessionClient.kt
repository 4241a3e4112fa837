package app.runtime

import android.content.Context
import android.net.Uri
import app.cookies.CookieStorage
import app.cookies.IoDispatchers
import app.dispatch2.TaggedDispatcher
import app.upload.FormMode
import app.flow.GxFileDownloader
import app.network2.HttpSupport
import app.network2.ConnectionState2
import app.network2.ConnectionState2 as SseConnectionState
import io.ktor.client.HttpClient
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.cards.SessionCoroutine
import app.flow.SwitchingFlowCollector
import app.debug.createLogger
import app.form2.FormMessaging
import app.network.MessagesRepository
import app.network.RetryLambda
import ru.sellenex.api.form.GxForm
import ru.sellenex.app.api.messages.IAsyncGxMessages
import sse.GxSseSession


class GxSessionClient(
    val cookieStorage: CookieStorage,
    val endpoint: GxEndpoint,
    messages: MessagesRepository,
    val requestHeaders: () -> Map<String, String>,
    private val retry: RetryLambda

) {

    private val logger = createLogger(1, this)
    val messages: IAsyncGxMessages
    private val sseSession: GxSseSession
    private val uploadManager = GxFileDownloader()

    private val scope = CoroutineScope(IoDispatchers.dispatcher)

    private val mutableConnectionState = MutableStateFlow<ConnectionState2>(ConnectionState2.DISCONNECTED)
    val connectionState: StateFlow<ConnectionState2> = mutableConnectionState.asStateFlow()

    init {
        // The "SSE" param may be absent, giving a null URL; a non-String value there throws
        // ClassCastException.
        sseSession = GxSseSession(
            cookieStorage = cookieStorage,
            sseUrl = endpoint.params["SSE"] as String?,
            dispatcher = IoDispatchers.dispatcher,
        )

        this.messages = messages

    }

    /** The session's event channels (messages, routes, apps). */
    val events = GxSessionChannels()

    fun channels(): GxSessionChannels = events

    // FORMS

    val state by lazy {
        FormFileUploader(
            this,
        )
    }

    /**
     * fileStore reads state, so the first access to fileStore also builds state.
     */
    val fileStore by lazy { FormMessaging(this) }

    init {
        // The server's events (SSE) become the forms' commands (SwitchingFlowCollector 17), handled by SessionCoroutine 1:
        // "messages" reloads the messages, "recalc" goes to the open forms.
        sseSession.sseClient?.events?.filterNotNull()?.let { events ->
            flow<Any?> { events.collect(SwitchingFlowCollector(this, events)) }
                .onEach { SessionCoroutine(1, fileStore, it!!).invokeSuspend() }.launchIn(scope)
        }
    }

    /**
     * Signs the data of a form that asks for a signature (AppViewModel.prepareSignature): the text
     * and the server's last validation result in, the signed data out. The app sets it where a
     * certificate is at hand; null leaves the form unsigned.
     */
    var listener: suspend (String, Int) -> SignedData? = { _, _ -> null }


    val retryPolicy = TaggedDispatcher(cookieStorage, 16)

    internal val httpClient: HttpClient =
        HttpSupport.createClient(cookieStorage)


    suspend fun login(login: String, password: String): String {
        try {
            val response: HttpResponse = HttpSupport.fetchWithBasicAuth(
                httpClient, endpoint.login, login, password
            )


            // The status is checked before the body is read, so an error response raises instead
            // of returning its text.
            val checkedResponse = HttpResponseUtils.checkStatus(response)
            return checkedResponse.bodyAsText()

        } catch (e: Throwable) {
            logger.logError("Login Error: $e", e)

            // Logged, then rethrown so callers still see the original failure.
            throw e
        }
    }

    // API
    fun restartSse(withStop: Boolean) {
        val sseClient = sseSession.sseClient
        if (sseClient != null) {
            val isActive = sseClient.state.value == SseConnectionState.CONNECTED
            logger.logDebug("SSE RESTART ${if (withStop) "with stop" else "if not active"} active:$isActive")
            // Restarts when not connected, or always when withStop is set; a missing SSE client
            // makes this a no-op.
            if (!isActive || withStop) {
                // Zero delay, so the restart begins as soon as the launched coroutine runs.
                val startDelay = 0.toDuration(DurationUnit.MILLISECONDS)
                sseClient.scope.launch { sseClient.restart() }
            }
        }
    }

    fun stopSse() {
        val sseClient = sseSession.sseClient
        if (sseClient != null) {
            sseClient.logger.logDebug("stopSse")
            val job = sseClient.sseJob
            // The job is detached before the stop coroutine runs, so the field is already null
            // when stop receives the old job.
            sseClient.sseJob = null
            sseClient.scope.launch { sseClient.stopSse(job) }
        }
    }

    // FORM


    suspend fun sendFormRequest(
        context: Context,
        uri: String,
        method: String = "get",
        body: String? = null,
        form: GxForm? = null,
        onComplete: suspend (GxResult<Uri>) -> Unit = { },
    ) {
        // Form requests always open the received file (FormMode.UseSwing); body is the file name
        // used when the url's last segment has none; onComplete defaults to doing nothing.
        uploadManager.download(
            client = this.httpClient,
            context = context,
            url = uri,
            method = method,
            permission = body ?: "",

            body = form,
            onlySave = FormMode.UseSwing,
            callback = onComplete,
        )
    }

    /**
     * Opens a file uploaded to a form (androidx.lifecycle.e1_2 case 16): it is fetched from the
     * download endpoint by its remote id (as AttachmentUtils builds such links), under its name.
     */
    suspend fun uploadFile(context: Context, file: ru.sellenex.api.form.GxFormUploadedFile) {
        sendFormRequest(context, endpoint.download + file.remoteUuid, body = file.filename)
    }

}
