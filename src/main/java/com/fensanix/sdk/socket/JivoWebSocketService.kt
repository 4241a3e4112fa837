package com.fensanix.sdk.socket

import com.fensanix.sdk.logger.Logger
import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.chat.ChatStateRepository
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.socket.handler.SocketMessageHandler
import com.fensanix.sdk.socket.keeper.ConnectionKeeper
import com.fensanix.sdk.socket.transmitter.Transmitter
import com.fensanix.sdk.support.usecase.DeleteClientUseCase
import com.squareup.moshi.Moshi
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import com.fensanix.sdk.socket.endpoint.DefaultSocketEndpointProvider
import com.fensanix.sdk.socket.states.ServiceState
import com.fensanix.sdk.socket.states.ServiceStateContext
import com.fensanix.sdk.socket.states.ServiceStateFactory
import com.fensanix.sdk.socket.states.items.ConnectingState
import com.fensanix.sdk.socket.states.items.DisconnectedState
import com.fensanix.sdk.socket.states.items.ErrorState
import com.fensanix.sdk.socket.states.items.InitialState
import com.fensanix.sdk.socket.states.items.LoadConfigState
import com.fensanix.sdk.socket.states.items.StoppedState
import javax.inject.Provider

/**
 * The chat's live connection: a WebSocket to the chat server of the widget
 * (ws[s]://<chatserver host>/atom/<site id>:<widget id>?token=…&client_id=…). Every text frame is a
 * JSON [SocketMessage], handed to [socketMessageHandler]; outgoing frames go through
 * [messageTransmitter]. Its states (socket/states) tell the connection state; a dropped connection is
 * retried after the reconnect strategy's delay while started.
 */
class JivoWebSocketService : ServiceStateContext {
    lateinit var sdkContext: SdkContext
    lateinit var storage: SharedStorage
    lateinit var client: OkHttpClient
    lateinit var moshi: Moshi
    lateinit var socketMessageHandler: SocketMessageHandler
    lateinit var messageLogger: Logger
    lateinit var messageTransmitter: Transmitter
    lateinit var contactFormRepository: ContactFormRepository
    lateinit var chatStateRepository: ChatStateRepository
    lateinit var deleteClientUseCase: DeleteClientUseCase

    /** The socket address's provider (a DefaultSocketEndpointProvider), read on each connect. */
    @JvmField
    var socketEndpointProvider: Provider<*>? = null

    /** Makes the service's states (injected by the service component). */
    lateinit var serviceStateFactory: ServiceStateFactory

    /** Runs once the socket is open (recovers the client id, loads the history …). */
    var onConnected: () -> Unit = {}

    private val reconnectTimer = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "JivoReconnect").apply { isDaemon = true } }
    private var socket: WebSocket? = null
    private var pendingReconnect: ScheduledFuture<*>? = null
    @Volatile
    private var started = false
    private val keeper = ConnectionKeeper({ socket?.send(PING) })
    private var state: ServiceState? = null

    private val errorHandler = SocketErrorHandler { error ->
        messageLogger.log("Socket error: ${error.message}")
        changeState(ErrorState::class.java)
    }

    private val adapter get() = moshi.adapter(SocketMessage::class.java)

    override fun changeState(state: Class<out ServiceState>) {
        val next = serviceStateFactory.create(state)
        this.state = next
        next.enter()
    }

    /** Starts the chat: the widget's config loads, then the socket connects ([start]). */
    fun startChat() = changeState(LoadConfigState::class.java)

    /** Connects (the config is known: SdkConfigUseCase calls this once it is loaded). */
    fun start() {
        started = true
        connect()
    }

    fun stop() {
        started = false
        pendingReconnect?.cancel(false)
        pendingReconnect = null
        keeper.stop()
        messageTransmitter.sender = null
        socket?.close(1000, "stop")
        socket = null
        changeState(StoppedState::class.java)
    }

    /** The socket address, or null while the config (host, site) is not known. */
    fun endpoint(): String? = (socketEndpointProvider?.get() as DefaultSocketEndpointProvider?)?.getEndpoint()

    private fun connect() {
        val url = endpoint()
        if (url == null) {
            changeState(InitialState::class.java)
            return
        }
        changeState(ConnectingState::class.java)
        socket = client.newWebSocket(Request.Builder().url(url).build(), listener)
    }

    /** The socket went down: it connects again after [delaySeconds] while started. */
    fun scheduleReconnect(delaySeconds: Long) {
        keeper.stop()
        messageTransmitter.sender = null
        if (started) {
            pendingReconnect = reconnectTimer.schedule({ if (started) connect() }, delaySeconds, TimeUnit.SECONDS)
        }
    }

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            keeper.start()
            messageTransmitter.sender = { message -> webSocket.send(adapter.toJson(message)) }
            state?.socketOpened()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (text == PING) return
            val message = runCatching { adapter.fromJson(text) }.getOrNull() ?: return
            when (message.type) {
                // The server forgot the client: its data goes, a new client id will follow.
                "atom/me.deleted" -> deleteClientUseCase.execute()
                "atom/me.blacklisted" -> chatStateRepository.setBlacklisted(true)
                else -> socketMessageHandler.handle(message)
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            changeState(DisconnectedState::class.java)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            errorHandler.onError(t)
        }
    }

    companion object {
        const val PING = "."
    }
}
