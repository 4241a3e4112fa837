/*
 * Receives Firebase Cloud Messaging pushes and turns them into system notifications. onCreate
 * reads the low and high channel ids from resources and, on Android 8.0 and later, makes sure both
 * channels exist with the expected names. onMessageReceived looks for a payComplete order id in
 * the data payload; when it parses as a number and storage reports an authorized user with a
 * session who owns that payment, the payment is registered and the system notification is
 * suppressed. Otherwise any notification part goes to showNotification, which posts it under an id
 * from a counter shared by all instances. onNewToken passes a fresh token to the push API held by
 * storage.
 */
package ru.sellenex.android.services

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telrotec.external.DeviceTypeEnum
import com.telrotec.mobile.R
import com.telrotec.mobile.getStorage
import com.telrotec.mobile.initStorage
import com.telrotec.mobile.ui.MessageActivity
import f.a.k.b.a
import lib.common.ui.utils.UiUtils

class GFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        /**
         * Each posted notification uses the current value as both its notification id and its
         * PendingIntent request code, then increments it, so notifications do not replace each
         * other; it starts again at 10 whenever the process restarts.
         */
        private var notificationId = 10
    }

    /**
     * Set in onCreate from string resources; createChannel, getChannelName and showNotification
     * all read them, so none of these may run before onCreate.
     */
    lateinit var channelIdLow: String
    lateinit var channelIdHigh: String

    /**
     * Create a notification channel compatible with Android API level 26+
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel(manager: NotificationManager, channelId: String) {
        // Only the high channel is given a launcher badge, and the importance below follows the
        // same test.
        val highImportance = channelId == channelIdHigh
        val channelName = getChannelName(channelId)
        val importance =  if (channelId == channelIdHigh) { // HIGH
            NotificationManager.IMPORTANCE_HIGH
        } else { // LOW
            NotificationManager.IMPORTANCE_LOW
        }
        // Create a NotificationChannel
        val existing  = manager.getNotificationChannel(channelId)
        var toCreate = true
        // An existing channel with the same name is kept as it is; one whose name differs, for
        // example after the string resource changed, is deleted and then recreated with the
        // current name and importance.
        if (existing != null) {
            if (existing.name == channelName) {
                toCreate = false
            } else {
                // Channel with this id, but name different
                manager.deleteNotificationChannel(channelId)
            }
        }
        if (toCreate) {
            // Create channel
            val nc = NotificationChannel(channelId, channelName, importance)
            if (nc.canShowBadge()) {
                nc.setShowBadge(highImportance)
            }
            manager.createNotificationChannel(nc)
        }
    }

    private fun getChannelName(channelId: String): String {
        // Any id other than the two known ones falls back to the default channel name.
        val channelName: String = when (channelId) {
            channelIdLow -> {
                getString(R.string.default_notification_channel_name)
            }
            channelIdHigh -> {
                getString(R.string.default_notification_channel_name_high)
            }
            else -> {
                getString(R.string.default_notification_channel_name)
            }
        }
        return channelName
    }

    private fun showNotification(notification: RemoteMessage.Notification) {
        val badgeNumber: Int? = notification.e()
        // When the message has no title a fixed string is used, so both the shown title and the
        // intent extra are never null.
        val title: String = notification.title?:"\u0421\u0438\u0441\u0442\u0435\u043c\u0430 \"\u0413\u043e\u0440\u043e\u0434\""
        val body: String? = notification.body
        // Messages without a channel id go to the low-importance channel.
        val channelId: String = notification.channelId?:channelIdLow
        val clickAction = notification.clickAction
        var notifyIntent: PendingIntent? = null
        // Only the click action MessageActivity gets a tap target; any other value leaves the
        // notification without a content intent.
        when (clickAction) {
            "MessageActivity" -> {
                val notifyIntentB = Intent(this, MessageActivity::class.java)
                notifyIntentB.putExtra("title", title)
                notifyIntentB.putExtra("body", body)
                notifyIntentB.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                notifyIntentB.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The request code is the id this notification will be shown with, so each
                // notification keeps its own PendingIntent with its own title and body extras.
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
        // Post-increment: the notification is posted with the same id used as the request code
        // above, for example 10, and the next message gets 11.
        notificationManager.notify(notificationId++, notificationBuilder.build())
    }

    override fun onCreate() {
        super.onCreate()
        this.channelIdLow = getString(R.string.default_notification_channel_id)
        this.channelIdHigh = getString(R.string.default_notification_channel_id_high)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            createChannel(nManager, this.channelIdLow)
            createChannel(nManager, this.channelIdHigh)
        }
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        var showNotification = true
        // A data payload with no payComplete key, or with a value that is not a whole number such
        // as "abc", falls through to the normal display path.
        if (remoteMessage.data.isNotEmpty()) {
            val payComplete = remoteMessage.data["payComplete"]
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
                        // All checks must pass; if the user is signed out, has no session, or the
                        // order is not theirs, the push is shown as an ordinary notification.
                        if (mAuth && storage.getUser() != null && storage.getSession() != null && storage.isOwnPayment(payOrderId)) {
                            // Это наш платеж, зарегистрировать и не отображать пуш
                            // тк. не парсим платеж в виде пуша, а отображаем в списке пушей
                            storage.registerPayment(payOrderId)
                            showNotification = false
                            // Уведомления или обновить данные платежей если это наш платеж
                            val notification = remoteMessage.notification
                            if (notification != null) {
                                val body: String? = notification.body
                                // A non-blank body is shown as an in-app message instead of a
                                // system notification.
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

        val notification = remoteMessage.notification
        // A data-only message with no notification part never produces a system notification.
        if (notification != null && showNotification) { // Display notification
            this.showNotification(notification)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val app = application
        // initStorage runs before getStorage here, unlike in onMessageReceived; if storage or its
        // push API is still null afterwards, the token is not registered.
        initStorage(app)
        val storage = getStorage(app)
        if (storage != null) {
            val callback = storage.getPushApi()
            if (callback != null) {
                // Новый токен
                callback.registerToken(token, DeviceTypeEnum.FIREBASE_ANDROID)
            }
        }
    }

}
