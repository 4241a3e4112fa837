package com.fensanix.sdk.push

import androidx.lifecycle.Observer
import app.chat.dispatch.ActionDispatcher
import com.fensanix.sdk.api.PushApi
import com.fensanix.sdk.model.pojo.push.Notification
import com.fensanix.sdk.model.pojo.push.PushData
import com.fensanix.sdk.model.pojo.push.U
import com.fensanix.sdk.model.pojo.response.Response
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.model.repository.profile.ProfileRepository
import com.fensanix.sdk.network.response.ApiResponse
import com.fensanix.sdk.push.handler.PushMessageHandler
import com.fensanix.sdk.support.async.Schedulers
import com.squareup.moshi.Moshi

/**
 * Takes a push's data map: a chat push carries "u" (push id, user) and "notification" (key and
 * arguments) as JSON. It is reported delivered to the push service, marks the history unread and
 * goes to the delegate for its key. Other pushes are left to the app.
 */
class RemoteMessageHandler(
    private val parser: Moshi,
    private val handler: PushMessageHandler,
    private val schedulers: Schedulers,
    private val pushApi: PushApi,
    private val profileRepository: ProfileRepository,
    private val historyRepository: HistoryRepository
) {

    fun handleRemoteMessage(siteId: String, data: Map<String, String>): Boolean {
        val uJson = data["u"] ?: return false
        val notificationJson = data["notification"] ?: return false
        val u = runCatching { parser.adapter(U::class.java).fromJson(uJson) }.getOrNull() ?: return false
        val notification = runCatching { parser.adapter(Notification::class.java).fromJson(notificationJson) }.getOrNull()
            ?: return false
        schedulers.ui.execute { a(this, siteId, profileRepository.id, u.pushId) }
        historyRepository.setHasUnread(true)
        return handler.handle(PushData(u, notification))
    }

    companion object {
        /** Tells the push service the push reached the device. */
        @JvmStatic
        fun a(handler: RemoteMessageHandler, siteId: String, clientId: String, pushId: String) {
            val delivery = handler.pushApi.postPushDelivery(siteId, clientId, pushId)
            delivery.observeForever(object : Observer<ApiResponse<Response>> {
                override fun onChanged(value: ApiResponse<Response>) {
                    delivery.removeObserver(this)
                    value.body?.let { ActionDispatcher(21).invoke(it) }
                }
            })
        }

        @JvmStatic
        fun c(response: Response): Boolean = response.isOk
    }
}
