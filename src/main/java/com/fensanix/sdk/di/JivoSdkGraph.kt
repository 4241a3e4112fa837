package com.fensanix.sdk.di

import android.content.Context
import com.fensanix.sdk.di.modules.NetworkModule
import com.fensanix.sdk.di.modules.SdkModule
import com.fensanix.sdk.di.service.modules.SocketMessageHandlerModule
import com.fensanix.sdk.di.service.modules.StateModule
import com.fensanix.sdk.di.service.modules.WebSocketServiceModule
import com.fensanix.sdk.di.ui.chat.JivoChatFragmentModule
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.support.usecase.ClearUseCase
import com.fensanix.sdk.support.usecase.HistoryUseCase
import com.fensanix.sdk.support.usecase.RecoveryClientIdUseCase
import com.fensanix.sdk.ui.chat.JivoChatFragment

/**
 * The chat library's objects, built once by Jivo.init through the generated component
 * (DaggerJivoSdkComponent): the root holds the repositories and use cases, the service component
 * injects the socket service, the chat component the chat screen. What the generated design leaves
 * to the service's owner is set here: its storage, parser, HTTP client and what runs on connecting.
 */
class JivoSdkGraph(appContext: Context) {
    val component: JivoSdkComponent = DaggerJivoSdkComponent.builder().sdkModule(SdkModule(appContext)).build()

    val storage = component.storage()

    val remoteMessageHandler get() = component.remoteMessageHandler()

    val clearUseCase get() = component.clearUseCaseProvider().get() as ClearUseCase

    val socketService = JivoWebSocketService().also { service ->
        component.serviceComponent(WebSocketServiceModule(service), StateModule(), SocketMessageHandlerModule()).inject(service)
        service.storage = storage
        service.moshi = component.moshi()
        service.client = NetworkModule().provideOkHttpClient(service.sdkContext, storage, service.messageLogger)
        service.onConnected = {
            (component.clientIdRecoveryUseCase().get() as RecoveryClientIdUseCase).execute()
            (component.historyUseCase().get() as HistoryUseCase).execute()
        }
    }

    /** Gives the chat screen its view-model factory and row adapter. */
    fun inject(fragment: JivoChatFragment) = component.chatComponent(JivoChatFragmentModule()).inject(fragment)
}

internal fun com.fensanix.sdk.model.pojo.message.ClientMessage.toSocketMessage() =
    com.fensanix.sdk.model.pojo.socket.SocketMessage(type = type, data = data, id = timestamp)
