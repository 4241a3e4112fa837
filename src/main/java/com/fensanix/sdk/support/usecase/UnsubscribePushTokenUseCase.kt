package com.fensanix.sdk.support.usecase

import androidx.lifecycle.LiveData
import app.usecase.callbacks.PushDeviceRegistrationCallback
import app.usecase.callbacks.UnsubscribePushTokenCallback
import com.fensanix.sdk.api.PushApi
import com.fensanix.sdk.model.pojo.push.Device
import com.fensanix.sdk.model.repository.profile.ProfileRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.network.resource.NetworkResource
import com.fensanix.sdk.network.resource.ResourceHandler
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.ext.StringKt

/** Tells the chat's push service to stop pushing to this device (an empty token). */
class UnsubscribePushTokenUseCase(
    private val schedulers: Schedulers,
    private val storage: SharedStorage,
    private val pushApi: PushApi,
    private val profileRepository: ProfileRepository
) : UseCase {

    override fun execute() {
        val clientId = profileRepository.id
        if (clientId.isEmpty() || storage.siteId == 0L) return
        val device = Device(deviceId = StringKt.md5(clientId + storage.widgetId), token = "")
        schedulers.ui.execute { PushDeviceRegistrationCallback(this, "", System.currentTimeMillis(), clientId, device, 1).invoke() }
    }

    companion object {
        @JvmStatic
        fun f(useCase: UnsubscribePushTokenUseCase, token: String, timestamp: Long, clientId: String, device: Device): Any {
            val resource = object : NetworkResource<Unit, Unit>(useCase.schedulers) {
                override fun createCall(): LiveData<ApiResponse<Unit>> =
                    useCase.pushApi.sendDeviceInfo(clientId, useCase.storage.siteId, useCase.storage.widgetId, device)

                override fun handleResponse(response: Unit?): Unit = Unit
            }
            resource.asLiveData().observeForever { UnsubscribePushTokenCallback(useCase, 0).invoke(ResourceHandler.of(it)) }
            return Unit
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun c(useCase: UnsubscribePushTokenUseCase, handler: ResourceHandler<*>): Any {
            (handler as ResourceHandler<Unit>)
                .result { UnsubscribePushTokenCallback(useCase, 1).invoke(it) }
                .error { UnsubscribePushTokenCallback(useCase, 2).invoke(it) }
                .handle()
            return Unit
        }

        @JvmStatic
        fun b(useCase: UnsubscribePushTokenUseCase, result: Unit): Any {
            useCase.storage.pushToken = ""
            return Unit
        }

        @JvmStatic
        fun d(useCase: UnsubscribePushTokenUseCase, error: String): Any {
            com.fensanix.sdk.Jivo.e("Push token not removed: $error")
            return Unit
        }
    }
}
