/*
 * Declares what the chat library's root graph hands out: sub-components for the socket service and
 * the chat screen, an injector for the chat button, and accessors for shared objects. JivoSdkGraph
 * builds one and reads the storage, the Moshi and several Provider accessors from it. The
 * Provider<*> accessors are untyped, so callers resolve them with get() when they need the object
 * and cast the result themselves.
 */
package com.fensanix.sdk.di

import com.fensanix.sdk.api.SdkApi
import com.fensanix.sdk.api.TelemetryApi
import com.fensanix.sdk.di.service.WebSocketServiceComponent
import com.fensanix.sdk.di.service.modules.SocketMessageHandlerModule
import com.fensanix.sdk.di.service.modules.StateModule
import com.fensanix.sdk.di.service.modules.WebSocketServiceModule
import com.fensanix.sdk.di.ui.chat.JivoChatComponent
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule
import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.push.RemoteMessageHandler
import com.fensanix.sdk.ui.views.JivoChatButton
import com.squareup.moshi.Moshi
import javax.inject.Provider

/** The chat library's root component (made by DaggerJivoSdkComponent); the socket and the chat screen get sub-components. */
interface JivoSdkComponent {
    /**
     * The sub-component is bound to the one service instance carried by WebSocketServiceModule, so
     * it fills that service's fields and no other.
     */
    fun serviceComponent(
        webSocketServiceModule: WebSocketServiceModule,
        stateModule: StateModule,
        socketMessageHandlerModule: SocketMessageHandlerModule
    ): WebSocketServiceComponent

    /**
     * JivoSdkGraph.inject calls this with a new module each time, so every injected fragment gets
     * a fresh chat sub-component.
     */
    fun chatComponent(module: JivoChatFragmentModule): JivoChatComponent
    fun inject(button: JivoChatButton)
    fun sdkContext(): SdkContext
    fun storage(): SharedStorage
    fun telemetryApi(): TelemetryApi
    fun contactFormRepository(): ContactFormRepository
    /**
     * Casting get() to ClearUseCase happens in the caller, so a type mismatch shows up only at run
     * time as a ClassCastException.
     */
    fun clearUseCaseProvider(): Provider<*>
    fun historyUseCase(): Provider<*>
    fun historyRepository(): HistoryRepository
    fun clientIdRecoveryUseCase(): Provider<*>
    fun remoteMessageHandler(): RemoteMessageHandler
    fun subscribePushTokenUseCaseProvider(): Provider<*>
    fun unsubscribePushTokenUseCaseProvider(): Provider<*>
    fun sdkApi(): SdkApi
    fun moshi(): Moshi
}
