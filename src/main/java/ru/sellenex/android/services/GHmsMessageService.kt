/*
 * Huawei Mobile Services counterpart of the Firebase push service above: it receives HMS pushes,
 * handles payment-completion data in the same way, and posts notifications. onMessageReceived logs
 * the message, ignores a null message, and suppresses the system notification after registering
 * the payment when the payComplete order id belongs to the authorized user. showNotification
 * builds the notification on whatever channel the message names and numbers it from a counter
 * shared by all instances of this class.
 */
package ru.sellenex.android.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.telrotec.external.DeviceTypeEnum
import com.telrotec.mobile.R
import com.telrotec.mobile.getStorage
import com.telrotec.mobile.ui.MessageActivity
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import f.a.k.b.a
import lib.common.logTag
import lib.common.ui.utils.UiUtils

class GHmsMessageService : HmsMessageService() {

    companion object {
        /**
         * A separate counter from the Firebase service's; each notification takes the current
         * value as its id and request code, and then the counter is incremented.
         */
        private var notificationId = 10
    }

    private fun showNotification(notification: RemoteMessage.Notification) {
        // The channel id is taken from the message as is, with no fallback, and this service
        // creates no channels of its own.
        val channelId = notification.channelId
        val badgeNumber: Int? = notification.badgeNumber
        val title: String = notification.title?:"\u0421\u0438\u0441\u0442\u0435\u043c\u0430 \"\u0413\u043e\u0440\u043e\u0434\""
        val body: String? = notification.body
        val clickAction = notification.clickAction
        var notifyIntent: PendingIntent? = null
        // Only the click action MessageActivity gets a tap intent carrying the title and body; any
        // other value leaves the notification with none.
        when (clickAction) {
            "MessageActivity" -> {
                val notifyIntentB = Intent(this, MessageActivity::class.java)
                notifyIntentB.putExtra("title", title)
                notifyIntentB.putExtra("body", body)
                notifyIntentB.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                notifyIntentB.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Request code notificationId gives each notification its own PendingIntent, so its
                // extras stay with that notification.
                notifyIntent = PendingIntent.getActivity(this, notificationId, notifyIntentB, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val colorPrimary = UiUtils.resolveColor(this, R.attr.colorPrimary)
        val icon = BitmapFactory.decodeResource(this.resources, R.mipmap.ic_stand_logo)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
        notificationBuilder.setSmallIcon(R.drawable.ic_elvavio_notify)
        notificationBuilder.setLargeIcon(icon)
        notificationBuilder.setColor(colorPrimary)
        //   bigText
        val big = NotificationCompat.BigTextStyle()
        big.bigText(body)
        notificationBuilder.setStyle(big)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSound(defaultSoundUri)
        if (badgeNumber != null) {
            notificationBuilder.setNumber(badgeNumber)
        }
        if (notifyIntent != null ) {
            notificationBuilder.setContentIntent(notifyIntent)
        }
        if (body != null) {
            notificationBuilder.setContentText(body)
        }
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posted under the same id that was used as the request code above, for example 10, after
        // which the counter moves to 11.
        notificationManager.notify(notificationId++, notificationBuilder.build())
    }

    override fun onMessageReceived(message: RemoteMessage?) {
        // Logs before the null check, using safe calls, so even a null message is recorded.
        Log.d(logTag(this), "onMsg: msgid: ${message?.messageId} [${message?.notification?.body}]")
        super.onMessageReceived(message)
        if (message != null) {
            var showNotification = true
            Log.d(logTag(this), "onMsg: data: ${message.dataOfMap["payComplete"]}")
            // Empty data, a missing payComplete key, or a non-numeric value such as "12a" all
            // leave showNotification true.
            if (message.dataOfMap.isNotEmpty()) {
                val payComplete = message.dataOfMap["payComplete"]
                if (payComplete == null) {
                    // Системное сообщение
                } else {
                    // Платеж
                    val payOrderId: Long? = payComplete.toLongOrNull()
                    if (payOrderId != null) {
                        val app = application
                        val storage = getStorage(app)
                        if (storage != null) {
                            val mAuth = storage.isAuthorized()
                            // Suppression needs authorization, a user, a session and an order that
                            // storage claims as its own; if any one fails, the push is shown
                            // normally.
                            if (mAuth && storage.getUser() != null && storage.getSession() != null && storage.isOwnPayment(payOrderId)) {
                                // Это наш платеж, зарегистрировать и не отображать пуш
                                // тк. не парсим платеж в виде пуша, а отображаем в списке пушей
                                storage.registerPayment(payOrderId)
                                showNotification = false
                                // Уведомления или обновить данные платежей если это наш платеж
                                val notification = message.notification
                                if (notification != null) {
                                    val body: String? = notification.body
                                    // Only a non-blank body is shown in-app, and the payment push
                                    // itself is not posted as a notification.
                                    if (body != null && !body.isBlank()) {
                                        a.a().c(Runnable {
                                            UiUtils.showMessage(this, body)
                                        })
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val notification = message.notification
            if (notification != null && showNotification) { // Display notification
                showNotification(notification)
            }
        }
    }

    override fun onNewToken(s: String?) {
        super.onNewToken(s)
        val app = application
        // Unlike the Firebase service, storage is not initialized here, so if getStorage returns
        // null the token is not registered.
        val storage = getStorage(app)
        if (storage != null) {
            val callback = storage.getPushApi()
            if (callback != null) {
                // Новый токен
                callback.registerToken(s?:"", DeviceTypeEnum.HMS_ANDROID)
            }
        }
    }
}
