/*
 * Loads the client's earlier messages. execute builds a NetworkResource whose call goes through
 * companion d to SdkApi.getHistory with the stored client id, site id and widget id, then observes
 * its LiveData from the ui executor. Companion c attaches a result handler to the response's
 * handler, and f appends the messages to the history repository and marks it loaded.
 */
package com.fensanix.sdk.support.usecase

import androidx.lifecycle.LiveData
import app.usecase.callbacks.HistoryUseCaseCallback
import com.fensanix.sdk.api.SdkApi
import com.fensanix.sdk.model.pojo.history.HistoryResult
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.network.resource.NetworkResource
import com.fensanix.sdk.network.resource.ResourceHandler
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.support.async.Schedulers

/** Loads the client's earlier messages from the chat server into the history. */
class HistoryUseCase(
    private val schedulers: Schedulers,
    private val sdkApi: SdkApi,
    private val storage: SharedStorage,
    private val historyRepository: HistoryRepository
) : UseCase {

    override fun execute() {
        val clientId = storage.clientId
        // No stored client id means no request, and this call never marks the history loaded.
        if (clientId.isEmpty()) return
        val resource = object : NetworkResource<List<SocketMessage>, HistoryResult>(schedulers) {
            override fun createCall(): LiveData<ApiResponse<HistoryResult>> = d(this@HistoryUseCase, clientId, storage.widgetId)

            override fun handleResponse(response: HistoryResult?): List<SocketMessage>? = response?.messages
        }
        schedulers.ui.execute {
            // LiveData.observeForever must be called on the main thread, hence the ui executor.
            resource.asLiveData().observeForever { HistoryUseCaseCallback(this, 1).invoke(ResourceHandler.of(it)) }
        }
    }

    companion object {
        @JvmStatic
        fun d(useCase: HistoryUseCase, clientId: String, widgetId: String): LiveData<ApiResponse<HistoryResult>> =
            useCase.sdkApi.getHistory(clientId, useCase.storage.siteId, widgetId)

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun c(useCase: HistoryUseCase, handler: ResourceHandler<*>): Any {
            (handler as ResourceHandler<List<SocketMessage>>)
                .result { HistoryUseCaseCallback(useCase, 0).invoke(it) }
                .handle()
            return Unit
        }

        @JvmStatic
        fun f(useCase: HistoryUseCase, messages: List<*>): Any {
            // Elements that are not SocketMessage are dropped, so a list of three with one null
            // adds two.
            useCase.historyRepository.addMessages(messages.filterIsInstance<SocketMessage>())
            useCase.historyRepository.setLoaded(true)
            return Unit
        }
    }
}
