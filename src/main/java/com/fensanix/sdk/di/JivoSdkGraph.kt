package com.fensanix.sdk.di

import android.content.Context
import com.fensanix.sdk.di.modules.DbModule
import com.fensanix.sdk.di.modules.NetworkModule
import com.fensanix.sdk.di.modules.ParseModule
import com.fensanix.sdk.di.modules.PushMessageHandlerModule
import com.fensanix.sdk.di.modules.SdkModule
import com.fensanix.sdk.logger.DebugLogger
import com.fensanix.sdk.logger.LogsRepositoryImpl
import com.fensanix.sdk.model.repository.agent.AgentRepositoryImpl
import com.fensanix.sdk.model.repository.chat.ChatStateRepositoryImpl
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepositoryImpl
import com.fensanix.sdk.model.repository.contacts.ContactFormRepositoryImpl
import com.fensanix.sdk.model.repository.history.HistoryRepositoryImpl
import com.fensanix.sdk.model.repository.media.MediaRepositoryImpl
import com.fensanix.sdk.model.repository.pagination.PaginationRepositoryImpl
import com.fensanix.sdk.model.repository.pending.PendingRepositoryImpl
import com.fensanix.sdk.model.repository.profile.ProfileRepositoryImpl
import com.fensanix.sdk.model.repository.rating.RatingRepositoryImpl
import com.fensanix.sdk.model.repository.send.SendMessageRepositoryImpl
import com.fensanix.sdk.model.repository.typing.TypingRepositoryImpl
import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepositoryImpl
import com.fensanix.sdk.model.repository.upload.UploadRepositoryImpl
import com.fensanix.sdk.push.handler.delegates.TextMessageDelegate
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.socket.handler.SocketMessageDelegate
import com.fensanix.sdk.socket.handler.SocketMessageHandler
import com.fensanix.sdk.socket.handler.delegates.AtomMeIdDelegate
import com.fensanix.sdk.socket.handler.delegates.AtomMessageIdDelegate
import com.fensanix.sdk.socket.handler.delegates.AtomRateDelegate
import com.fensanix.sdk.socket.handler.delegates.AtomUserDelegate
import com.fensanix.sdk.socket.handler.delegates.AtomUserTypingDelegate
import com.fensanix.sdk.socket.handler.delegates.TextPlainDelegate
import com.fensanix.sdk.socket.transmitter.DefaultTransmitter
import com.fensanix.sdk.support.usecase.ClearUseCase
import com.fensanix.sdk.support.usecase.DeleteClientUseCase
import com.fensanix.sdk.support.usecase.HistoryUseCase
import com.fensanix.sdk.support.usecase.RecoveryClientIdUseCase
import com.fensanix.sdk.support.usecase.SendContactInfoUseCase
import com.fensanix.sdk.support.usecase.SendCustomDataUseCase
import com.fensanix.sdk.support.usecase.SubscribePushTokenUseCase
import com.fensanix.sdk.support.usecase.UnsubscribePushTokenUseCase

/**
 * The chat library's objects, wired by hand from the same modules the generated component uses
 * (DaggerJivoSdkComponent is not in the build yet). Built once by Jivo.init.
 */
class JivoSdkGraph(appContext: Context) {
    private val sdkModule = SdkModule(appContext)
    private val networkModule = NetworkModule()

    val sdkContext = sdkModule.provideSdkContext()
    val storage = sdkModule.provideSharedStorage()
    val schedulers = sdkModule.provideSchedulers()
    val moshi = ParseModule().provideParser()
    val logsRepository = LogsRepositoryImpl(schedulers)
    val logger = sdkModule.provideLogger(DebugLogger(logsRepository))
    val transmitter = sdkModule.provideTransmitter(DefaultTransmitter())

    /** The agents' database (null where Room's generated database is not available). */
    val db = runCatching { DbModule().provideSdkDb(sdkContext) }.getOrNull()

    private val retrofit = networkModule.provideJivoRetrofit(
        networkModule.provideOkHttpClient(sdkContext, storage, logger),
        networkModule.provideConverter(moshi),
        networkModule.provideCallAdapter(schedulers, networkModule.provideResponseFactory(moshi))
    )
    val sdkApi = networkModule.provideSdkApi(retrofit)
    val mediaApi = networkModule.provideMediaApi(retrofit)
    val pushApi = networkModule.providePushApi(retrofit)

    val connectionStateRepository = ConnectionStateRepositoryImpl()
    val profileRepository = ProfileRepositoryImpl(schedulers, storage)
    val agentRepository = AgentRepositoryImpl(schedulers, db)
    val chatStateRepository = ChatStateRepositoryImpl(storage, schedulers)
    val historyRepository = HistoryRepositoryImpl(schedulers, storage, profileRepository)
    val paginationRepository = PaginationRepositoryImpl(schedulers)
    val sendMessageRepository = SendMessageRepositoryImpl(schedulers, profileRepository, historyRepository)
    val typingRepository = TypingRepositoryImpl(schedulers)
    val uploadRepository = UploadRepositoryImpl(sdkContext, schedulers, mediaApi, storage)
    val pendingRepository = PendingRepositoryImpl(schedulers, storage, moshi)
    val ratingRepository = RatingRepositoryImpl(schedulers, storage, transmitter, moshi)
    val unsupportedRepository = UnsupportedRepositoryImpl(schedulers)
    val mediaRepository = MediaRepositoryImpl(mediaApi, schedulers)

    val sendContactInfoUseCase = SendContactInfoUseCase(storage, transmitter, moshi, connectionStateRepository)
    val sendCustomDataUseCase = SendCustomDataUseCase(storage, transmitter, connectionStateRepository)
    val contactFormRepository = ContactFormRepositoryImpl(schedulers, storage, moshi, sendContactInfoUseCase, sendCustomDataUseCase)
    val historyUseCase = HistoryUseCase(schedulers, sdkApi, storage, historyRepository)
    val recoveryClientIdUseCase = RecoveryClientIdUseCase(storage, profileRepository)
    val subscribePushTokenUseCase = SubscribePushTokenUseCase(schedulers, storage, pushApi, profileRepository)
    val unsubscribePushTokenUseCase = UnsubscribePushTokenUseCase(schedulers, storage, pushApi, profileRepository)
    val clearUseCase = ClearUseCase(
        storage, agentRepository, chatStateRepository, historyRepository, paginationRepository, profileRepository,
        sendMessageRepository, typingRepository, uploadRepository, pendingRepository, contactFormRepository,
        ratingRepository, logsRepository
    )
    val deleteClientUseCase = DeleteClientUseCase(
        storage, agentRepository, historyRepository, paginationRepository, sendMessageRepository, typingRepository,
        uploadRepository, pendingRepository, contactFormRepository, ratingRepository, logsRepository
    )

    val remoteMessageHandler = PushMessageHandlerModule().let { module ->
        module.providerRemoteMessageHandler(
            moshi,
            module.providePushMessageHandler(mapOf("JV_MESSAGE" to TextMessageDelegate(sdkContext, schedulers))),
            schedulers, pushApi, profileRepository, historyRepository
        )
    }

    val socketService = JivoWebSocketService().also { service ->
        val text = TextPlainDelegate(historyRepository, chatStateRepository)
        val user = AtomUserDelegate(agentRepository)
        val delegates: Map<String, SocketMessageDelegate> = mapOf(
            "atom/me.id" to AtomMeIdDelegate(profileRepository, schedulers) { historyUseCase.execute() },
            "atom/message.id" to AtomMessageIdDelegate(sendMessageRepository, historyRepository),
            "atom/user.name" to user,
            "atom/user.title" to user,
            "atom/user.photo" to user,
            "atom/user.status" to user,
            "atom/user.typing" to AtomUserTypingDelegate(typingRepository),
            "atom/rate" to AtomRateDelegate(ratingRepository),
            "text/plain" to text,
            "media/image" to text,
            "media/document" to text
        )
        service.sdkContext = sdkContext
        service.storage = storage
        service.client = networkModule.provideOkHttpClient(sdkContext, storage, logger)
        service.moshi = moshi
        service.socketMessageHandler = SocketMessageHandler(delegates, null)
        service.messageLogger = logger
        service.messageTransmitter = transmitter
        service.connectionStateRepository = connectionStateRepository
        service.contactFormRepository = contactFormRepository
        service.chatStateRepository = chatStateRepository
        service.deleteClientUseCase = deleteClientUseCase
        service.onConnected = {
            recoveryClientIdUseCase.execute()
            sendContactInfoUseCase.execute()
            sendCustomDataUseCase.execute()
            pendingRepository.observableState.value?.message?.let { transmitter.sendMessage(it.toSocketMessage()) }
            pendingRepository.clear()
        }
    }
}

internal fun com.fensanix.sdk.model.pojo.message.ClientMessage.toSocketMessage() =
    com.fensanix.sdk.model.pojo.socket.SocketMessage(type = type, data = data, id = timestamp)
