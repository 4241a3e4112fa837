package com.fensanix.sdk.socket

import com.fensanix.sdk.logger.Logger
import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.chat.ChatStateRepository
import com.fensanix.sdk.model.repository.connection.ConnectionState
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.socket.handler.SocketMessageHandler
import com.fensanix.sdk.socket.keeper.ConnectionKeeper
import com.fensanix.sdk.socket.transmitter.Transmitter
import com.fensanix.sdk.support.usecase.DeleteClientUseCase
import com.squareup.moshi.Moshi
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The chat's live connection: a WebSocket to the chat server of the widget
 * (ws[s]://<chatserver host>/atom/<site id>:<widget id>?token=…&client_id=…). Every text frame is a
 * JSON [SocketMessage], handed to [socketMessageHandler]; outgoing frames go through
 * [messageTransmitter]. A dropped connection is retried after [RECONNECT_SECONDS] while started.
 */
class JivoWebSocketService {
    lateinit var sdkContext: SdkContext
    lateinit var storage: SharedStorage
    lateinit var client: OkHttpClient
    lateinit var moshi: Moshi
    lateinit var socketMessageHandler: SocketMessageHandler
    lateinit var messageLogger: Logger
    lateinit var messageTransmitter: Transmitter
    lateinit var connectionStateRepository: ConnectionStateRepository
    lateinit var contactFormRepository: ContactFormRepository
    lateinit var chatStateRepository: ChatStateRepository
    lateinit var deleteClientUseCase: DeleteClientUseCase

    /** Runs once the socket is open (sends the contacts, custom data, push token …). */
    var onConnected: () -> Unit = {}

    private val reconnectTimer = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "JivoReconnect").apply { isDaemon = true } }
    private var socket: WebSocket? = null
    @Volatile
    private var started = false
    private val keeper = ConnectionKeeper({ socket?.send(PING) })

    private val errorHandler = SocketErrorHandler { error ->
        messageLogger.log("Socket error: ${error.message}")
        connectionStateRepository.setState(ConnectionState.ERROR)
        scheduleReconnect()
    }

    private val adapter get() = moshi.adapter(SocketMessage::class.java)

    fun start() {
        started = true
        connect()
    }

    fun stop() {
        started = false
        keeper.stop()
        messageTransmitter.sender = null
        socket?.close(1000, "stop")
        socket = null
        connectionStateRepository.setState(ConnectionState.STOPPED)
    }

    /** The socket address, or null while the config (host, site) is not known. */
    fun endpoint(): String? {
        val host = storage.chatserverHost
        if (host.isBlank() || storage.siteId == 0L || storage.widgetId.isBlank()) return null
        val base = if (host.startsWith("ws://") || host.startsWith("wss://")) host else "wss://$host"
        return "$base/atom/${storage.siteId}:${storage.widgetId}?token=${storage.userToken}&client_id=${storage.clientId}"
    }

    private fun connect() {
        val url = endpoint()
        if (url == null) {
            connectionStateRepository.setState(ConnectionState.LOAD_CONFIG)
            return
        }
        connectionStateRepository.setState(ConnectionState.CONNECTING)
        socket = client.newWebSocket(Request.Builder().url(url).build(), listener)
    }

    private fun scheduleReconnect() {
        keeper.stop()
        messageTransmitter.sender = null
        if (started) {
            reconnectTimer.schedule({ if (started) connect() }, RECONNECT_SECONDS, TimeUnit.SECONDS)
        }
    }

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            connectionStateRepository.setState(ConnectionState.CONNECTED)
            keeper.start()
            messageTransmitter.sender = { message -> webSocket.send(adapter.toJson(message)) }
            onConnected()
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
            connectionStateRepository.setState(ConnectionState.DISCONNECTED)
            scheduleReconnect()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            errorHandler.onError(t)
        }
    }

    companion object {
        const val RECONNECT_SECONDS = 5L
        const val PING = "."
    }
}
