/*
 * Registers this device's push token for the current client. execute uses the stored token or, if
 * there is none, asks Firebase Messaging, whose completion reaches companion e and then register.
 * register needs a profile id and a nonzero site id, derives the device id and continues on the ui
 * executor. Companion c stores the token, sends the device info through PushApi and observes the
 * answer; a attaches the result handler and g logs success.
 */
package com.fensanix.sdk.support.usecase

import androidx.lifecycle.LiveData
import app.usecase.callbacks.PushDeviceRegistrationCallback
import app.usecase.callbacks.SubscribePushTokenCallback
import com.fensanix.sdk.api.PushApi
import com.fensanix.sdk.model.pojo.push.Device
import com.fensanix.sdk.model.repository.profile.ProfileRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.network.resource.NetworkResource
import com.fensanix.sdk.network.resource.ResourceHandler
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.support.async.Schedulers
import com.fensanix.sdk.support.ext.StringKt
import com.google.android.gms.tasks.Task

/**
 * Registers the device's push token with the chat's push service (so agent answers arrive as
 * pushes while the chat is closed). The token is asked from Firebase when none is stored.
 */
class SubscribePushTokenUseCase(
    private val schedulers: Schedulers,
    private val storage: SharedStorage,
    private val pushApi: PushApi,
    private val profileRepository: ProfileRepository
) : UseCase {

    override fun execute() {
        val token = storage.pushToken
        if (token.isNotEmpty()) {
            register(token)
        } else {
            // Any exception while asking, such as when no Firebase app is set up, is swallowed and
            // no token is registered.
            runCatching {
                com.google.firebase.messaging.FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { task -> e(this, task) }
            }
        }
    }

    private fun register(token: String) {
        val clientId = profileRepository.id
        // Without a client id or site id nothing is sent, and a token that came from Firebase is
        // not stored, so the next execute asks Firebase again.
        if (clientId.isEmpty() || storage.siteId == 0L) return
        // The device id is the MD5 of the client id followed by the widget id, as 32 hex digits,
        // so the same client and widget give the same device id.
        val device = Device(deviceId = StringKt.md5(clientId + storage.widgetId), token = token)
        schedulers.ui.execute { PushDeviceRegistrationCallback(this, token, System.currentTimeMillis(), clientId, device, 0).invoke() }
    }

    companion object {
        /** Sends [device] for the client [clientId]; the answer is followed by [a]. */
        @JvmStatic
        fun c(useCase: SubscribePushTokenUseCase, token: String, timestamp: Long, clientId: String, device: Device): Any {
            val resource = object : NetworkResource<Unit, Unit>(useCase.schedulers) {
                override fun createCall(): LiveData<ApiResponse<Unit>> =
                    useCase.pushApi.sendDeviceInfo(clientId, useCase.storage.siteId, useCase.storage.widgetId, device)

                override fun handleResponse(response: Unit?): Unit = Unit
            }
            // The token is stored before the request's result is known, so later runs take the
            // stored-token branch even if this request fails.
            useCase.storage.pushToken = token
            resource.asLiveData().observeForever { SubscribePushTokenCallback(useCase, 1).invoke(ResourceHandler.of(it)) }
            return Unit
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun a(useCase: SubscribePushTokenUseCase, handler: ResourceHandler<*>): Any {
            (handler as ResourceHandler<Unit>).result { SubscribePushTokenCallback(useCase, 0).invoke(it) }.handle()
            return Unit
        }

        @JvmStatic
        fun g(useCase: SubscribePushTokenUseCase, result: Unit): Any {
            com.fensanix.sdk.Jivo.d("Push token registered")
            return Unit
        }

        /** Firebase answered the token request. */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun e(useCase: SubscribePushTokenUseCase, task: Any?) {
            // A failed task, a task of another type or a missing result ends here without
            // registering.
            val token = (task as? Task<String>)?.takeIf { it.isSuccessful }?.result ?: return
            useCase.register(token)
        }
    }
}
