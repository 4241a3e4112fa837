/*
 * Holds three modules for the socket service's sub-component. The first hands back the service
 * being injected, both as itself and as its state context. The second turns the graph's state map
 * into a ServiceStateFactory. The third builds the socket message handler from the delegate map
 * and a fallback delegate.
 */
package com.fensanix.sdk.di.service.modules

import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepository
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.socket.handler.SocketMessageDelegate
import com.fensanix.sdk.socket.handler.SocketMessageHandler
import com.fensanix.sdk.socket.handler.delegates.FallbackDelegate
import com.fensanix.sdk.socket.obfuscate.DebugMessageObfuscator
import com.fensanix.sdk.socket.obfuscate.MessageObfuscator
import com.fensanix.sdk.socket.states.ServiceState
import com.fensanix.sdk.socket.states.ServiceStateContext
import com.fensanix.sdk.socket.states.ServiceStateFactory
import com.squareup.moshi.Moshi
import javax.inject.Provider

/** The service being injected; it is also the context its states switch. */
class WebSocketServiceModule(private val service: JivoWebSocketService) {
    fun provideService(): JivoWebSocketService = service
    /**
     * This returns the same object as provideService, so states that act through
     * ServiceStateContext change the injected service itself.
     */
    fun provideServiceStateContext(): ServiceStateContext = service
}

class StateModule {
    /**
     * The map values arrive untyped and each is cast to Provider. A value that is not a Provider
     * throws ClassCastException here, when the factory is built rather than when a state is asked
     * for.
     */
    fun provideServiceStateFactory(statesMap: Map<Class<out ServiceState>, *>): ServiceStateFactory =
        ServiceStateFactory(statesMap.mapValues { it.value as Provider<*> })
}

class SocketMessageHandlerModule {
    /**
     * The fallback delegate is built over the unsupported-message repository and handed to
     * provideSocketMessageHandler below.
     */
    fun provideFallbackDelegate(unsupportedRepository: UnsupportedRepository): FallbackDelegate =
        FallbackDelegate(unsupportedRepository)

    fun provideMessageObfuscator(moshi: Moshi): MessageObfuscator = DebugMessageObfuscator()

    fun provideSocketMessageHandler(
        delegates: Map<String, SocketMessageDelegate>,
        fallbackDelegate: FallbackDelegate,
        parser: Moshi,
        messageObfuscator: MessageObfuscator
    ): SocketMessageHandler = SocketMessageHandler(delegates, fallbackDelegate)
}
