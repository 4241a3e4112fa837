/*
 * Loads the widget's config and then starts the socket. execute requests the config by the stored
 * widget id through a NetworkResource observed from the ui executor. Companion b attaches
 * progress, error and result handlers to the response; a and c only log. d stores the site id,
 * chat server host and API host, hands the rating settings to the rating repository and starts the
 * socket service. DefaultSocketEndpointProvider gives no address until d has stored a host and a
 * nonzero site id.
 */
package com.fensanix.sdk.support.usecase

import androidx.lifecycle.LiveData
import app.usecase.callbacks.SdkConfigUseCaseCallback
import com.fensanix.sdk.api.SdkApi
import com.fensanix.sdk.logger.Logger
import com.fensanix.sdk.model.pojo.config.Config
import com.fensanix.sdk.model.repository.rating.RatingRepository
import com.fensanix.sdk.model.repository.upload.UploadRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.network.resource.NetworkResource
import com.fensanix.sdk.network.resource.ResourceHandler
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.socket.JivoWebSocketService
import com.fensanix.sdk.support.async.Schedulers

/**
 * Loads the widget's config (where its chat server and media service are, the rating form) and
 * then starts the socket.
 */
class SdkConfigUseCase(
    private val schedulers: Schedulers,
    private val storage: SharedStorage,
    private val sdkApi: SdkApi,
    private val jivoWebSocketService: JivoWebSocketService,
    private val uploadRepository: UploadRepository,
    private val ratingRepository: RatingRepository,
    private val logger: Logger
) : UseCase {

    override fun execute() {
        val widgetId = storage.widgetId
        // A blank widget id means no request, and this path never starts the socket.
        if (widgetId.isBlank()) return
        val resource = object : NetworkResource<Config, Config>(schedulers) {
            override fun createCall(): LiveData<ApiResponse<Config>> = loadConfig(this@SdkConfigUseCase, widgetId)

            override fun handleResponse(response: Config?): Config? = response
        }
        schedulers.ui.execute {
            resource.asLiveData().observeForever { SdkConfigUseCaseCallback(this, 0).invoke(ResourceHandler.of(it)) }
        }
    }

    companion object {
        @JvmStatic
        fun loadConfig(useCase: SdkConfigUseCase, widgetId: String): LiveData<ApiResponse<Config>> =
            useCase.sdkApi.getConfig(widgetId)

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun b(useCase: SdkConfigUseCase, handler: ResourceHandler<*>): Any {
            (handler as ResourceHandler<Config>)
                .progress { SdkConfigUseCaseCallback(useCase, 1).invoke(it) }
                .error { SdkConfigUseCaseCallback(useCase, 2).invoke(it) }
                .result { SdkConfigUseCaseCallback(useCase, 3).invoke(it) }
                .handle()
            return Unit
        }

        @JvmStatic
        fun a(useCase: SdkConfigUseCase, loading: Boolean): Any {
            // Only the loading signal is logged; false logs nothing.
            if (loading) useCase.logger.log("Loading config")
            return Unit
        }

        @JvmStatic
        fun c(useCase: SdkConfigUseCase, error: String): Any {
            useCase.logger.log("Config not loaded: $error")
            return Unit
        }

        /** The config is kept; the socket can start. */
        @JvmStatic
        fun d(useCase: SdkConfigUseCase, config: Config): Any {
            // A non-numeric site id such as "abc" or "" is stored as 0, which keeps the socket
            // endpoint null and makes push registration skip; "123" becomes 123.
            useCase.storage.siteId = config.siteId.toLongOrNull() ?: 0L
            useCase.storage.chatserverHost = config.chatserverHost
            useCase.storage.apiHost = config.apiHost
            useCase.ratingRepository.setRateSettings(config.rateSettings)
            // The socket starts only after the storage writes above, so its endpoint is built from
            // this config.
            useCase.jivoWebSocketService.start()
            return Unit
        }
    }
}
