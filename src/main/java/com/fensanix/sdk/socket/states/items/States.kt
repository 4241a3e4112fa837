package com.fensanix.sdk.socket.states.items

import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.model.repository.connection.ConnectionState
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.socket.states.ServiceState
import com.fensanix.sdk.socket.states.ServiceStateContext
import com.fensanix.sdk.socket.support.ReconnectStrategy
import com.fensanix.sdk.support.usecase.SdkConfigUseCase
import com.fensanix.sdk.support.usecase.SendContactInfoUseCase
import com.fensanix.sdk.support.usecase.SendCustomDataUseCase
import com.fensanix.sdk.support.usecase.SubscribePushTokenUseCase
import com.squareup.moshi.Moshi

/** Not connected and waiting: for the chat to start (the config, the widget id). */
class InitialState(
    stateContext: ServiceStateContext,
    private val service: JivoWebSocketService,
    private val connectionStateRepository: ConnectionStateRepository,
    private val sdkConfigUseCase: SdkConfigUseCase
) : ServiceState(stateContext) {
    override fun enter() = connectionStateRepository.setState(ConnectionState.INITIAL)
}

/** The config is loading; once it is there the service connects (SdkConfigUseCase starts it). */
class LoadConfigState(
    stateContext: ServiceStateContext,
    private val service: JivoWebSocketService,
    private val sdkConfigUseCase: SdkConfigUseCase
) : ServiceState(stateContext) {
    override fun enter() = sdkConfigUseCase.execute()
}

/** The socket is opening; once it is open the client's contacts and custom data go out. */
class ConnectingState(
    stateContext: ServiceStateContext,
    private val service: JivoWebSocketService,
    private val connectionStateRepository: ConnectionStateRepository,
    private val agentRepository: AgentRepository,
    private val subscribePushTokenUseCase: SubscribePushTokenUseCase,
    private val sendContactInfoUseCase: SendContactInfoUseCase,
    private val sendCustomDataUseCase: SendCustomDataUseCase
) : ServiceState(stateContext) {
    override fun enter() = connectionStateRepository.setState(ConnectionState.CONNECTING)

    override fun socketOpened() {
        stateContext.changeState(ConnectedState::class.java)
        sendContactInfoUseCase.execute()
        sendCustomDataUseCase.execute()
    }
}

/** The socket is open: what the service does on connecting runs. */
class ConnectedState(
    private val stateService: JivoWebSocketService,
    private val service: JivoWebSocketService,
    private val parser: Moshi,
    private val connectionStateRepository: ConnectionStateRepository,
    private val agentRepository: AgentRepository
) : ServiceState(stateService) {
    override fun enter() {
        connectionStateRepository.setState(ConnectionState.CONNECTED)
        service.onConnected()
    }
}

/** The server closed the socket; the service reconnects after the strategy's delay. */
class DisconnectedState(
    stateContext: ServiceStateContext,
    private val service: JivoWebSocketService,
    private val reconnectStrategy: ReconnectStrategy,
    private val connectionStateRepository: ConnectionStateRepository
) : ServiceState(stateContext) {
    override fun enter() {
        connectionStateRepository.setState(ConnectionState.DISCONNECTED)
        service.scheduleReconnect(reconnectStrategy.delaySeconds())
    }
}

/** Stopped by the app (stopChat, clear): the service is back where it started. */
class StoppedState(
    stateContext: ServiceStateContext,
    private val service: JivoWebSocketService,
    private val sdkContext: SdkContext
) : ServiceState(stateContext) {
    override fun enter() = stateContext.changeState(InitialState::class.java)
}

/** The socket failed; the service retries after the strategy's delay. */
class ErrorState(
    stateContext: ServiceStateContext,
    private val service: JivoWebSocketService,
    private val sdkConfigUseCase: SdkConfigUseCase,
    private val reconnectStrategy: ReconnectStrategy,
    private val connectionStateRepository: ConnectionStateRepository
) : ServiceState(stateContext) {
    override fun enter() {
        connectionStateRepository.setState(ConnectionState.ERROR)
        service.scheduleReconnect(reconnectStrategy.delaySeconds())
    }
}
