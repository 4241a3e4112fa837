/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications and hands every
 * message to the app's PushService; it also forwards new registration tokens to that service.
 * onMessageReceived first wraps the message and its optional notification part into a PushMessage.
 * It then takes one of two paths: a titled notification part supplies the fields and its tap
 * target is resolved through parseDeepLink, while any other message reads its title, body, badge,
 * tap target and action buttons from the data map. Both paths post through NotificationManager and
 * log failures instead of rethrowing them. Afterwards the PushMessage goes to
 * notificationHelper.handleMessage, so the app still sees messages that produced no notification.
 */
package ru.sellenex.android.services.providers

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.telrotec.mobile.MobileApplication
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.MessageActivity
import com.telrotec.mobile.ui.MessageReceiver

import notifications.NotificationIds

import app.push.PushMessage
import app.push.PushNotification
import app.push.PushService

import app.auth2.ClickTargets
import app.auth2.NavigationTarget

import app.formui.parseDeepLink

import app.util2.describeClass

import app.dialog2.UiHelper

import abonent.payment.toJson

import androidx.core.app.NotificationCompat.Action as NotificationAction
import androidx.core.app.NotificationCompat.BigTextStyle
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder

import ru.sellenex.kmp.rpc.rpcmobile.DeviceTypeEnum

import kotlinx.coroutines.launch

/**
 * Firebase calls onMessageReceived for each message it delivers to this service, and calls
 * onNewToken when the registration token is replaced.
 */
class GFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val messageId = remoteMessage.messageId
        val priority = remoteMessage.priority
        val ttl = remoteMessage.ttl
        val collapseKey = remoteMessage.collapseKey
        val data = remoteMessage.data
        val rawData = remoteMessage.rawData
        var pushNotification: PushNotification? = null

        // A notification part whose title is null or empty becomes null here. Such a message then
        // goes down the data-only branch below, which looks for "title" in the data map and
        // ignores the notification part.
        pushNotification =
            remoteMessage.notification?.run {
                if (!this.title.isNullOrEmpty()) {

                    PushNotification(
                        title = this.title,
                        body = this.body,
                        channelId = this.channelId,
                        imageUrl = this.imageUrl,
                        color = this.color,
                        icon = this.icon,
                        clickAction = this.clickAction,
                        notificationCount = this.notificationCount
                    )
                } else null
            }

        // This wrapper is built before any notification work. It is the object serialized into the
        // MessageActivity extras and passed to handleMessage at the end.
        val pushMessage = PushMessage(
            messageId, priority, ttl, collapseKey, data, rawData, pushNotification
        )

        // Its describeClass is used only as the log tag for the catch blocks in this method.
        val tag = PushService.LogoutHelper

        if (pushNotification != null) {

            val notificationId = NotificationIds.nextId(application)
            val context: Context = application

            val title = pushMessage.notification?.title
            val body = pushMessage.notification?.body
            // If the sender names no channel, the notification is posted on the same fixed channel
            // that the data-only branch always uses.
            val channelId = pushMessage.notification?.channelId ?: "MESSAGING.ELVAVIO"
            val clickAction = pushMessage.notification?.clickAction
            val notificationCount = pushMessage.notification?.notificationCount

            if (title != null) {
                // runCatching turns a parse failure into a null Uri, so parseDeepLink gets null
                // instead of an exception escaping the method.
                val navigationTarget: NavigationTarget? =
                        parseDeepLink(true, runCatching { Uri.parse(clickAction) }.getOrNull())
                var pendingIntent: PendingIntent? = null
                if (clickAction != null) {
                    try {
                        val runNavigationTargets = listOf(
                            ClickTargets.none
                        )
                        val runNavigationTarget: NavigationTarget? = navigationTarget
                        // The MessageActivity branch is reached only when the parsed target is
                        // ClickTargets.none, as for "MessageActivity", which is no in-app link. Any
                        // other target (a form, an auth code, a flow's end) opens as a VIEW intent.
                        val isContains = runNavigationTargets.contains(runNavigationTarget)
                        if (!isContains) {
                            // The click string is parsed again here because the VIEW intent needs
                            // the Uri itself, not the parsed target. A failed parse leaves
                            // pendingIntent null, so tapping only dismisses the notification.
                            val uri = runCatching { Uri.parse(clickAction) }.getOrNull()
                            uri?.run {
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                // The "messageId" extra carries the local notification id, not the
                                // Firebase message id. A receiver can use it to cancel or refer to
                                // this notification.
                                intent.putExtra("messageId", notificationId)
                                // The request code is the current time in milliseconds cut to an
                                // Int. PendingIntents with different request codes stay distinct,
                                // so FLAG_UPDATE_CURRENT does not overwrite the extras of an
                                // earlier notification's intent.
                                pendingIntent = PendingIntent.getActivity(
                                    context.applicationContext
                                        .applicationContext,
                                    System.currentTimeMillis().toInt(),
                                    intent,
                                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            }
                        } else if (clickAction == "MessageActivity") {
                            val intent = Intent(
                                context.applicationContext,
                                MessageActivity::class.java
                            )
                            intent.putExtra("title", title)
                            intent.putExtra("body", body)
                            // The whole PushMessage is passed along so that MessageActivity can
                            // rebuild more than the title and body.
                            intent.putExtra(
                                "notification",
                                pushMessage.toJson()
                            )

                            // NEW_TASK is needed because the activity is started from a service
                            // context. CLEAR_TOP brings an existing MessageActivity in the task to
                            // the front by clearing the activities above it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                            pendingIntent = PendingIntent.getActivity(
                                context.applicationContext,
                                System.currentTimeMillis().toInt(),
                                intent,
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        }

                    } catch (ex: Throwable) {
                        // If building the intent fails, it is only logged. The notification is
                        // still posted, but without a content intent.
                        Log.e(tag.describeClass, ex.localizedMessage, ex)
                    }
                }

                val defaultSoundUri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                // The accent colour is read from the app theme's colorPrimary, so the notification
                // tint follows the theme instead of a fixed value.
                val resolveThemeAttr = UiHelper.resolveThemeAttr(
                    context.applicationContext,
                    R.attr.colorPrimary
                )
                val bitmap = BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.ic_stand_logo
                )

                try {
                    val notificationBuilder = NotificationBuilder(
                        context.applicationContext,
                        channelId
                    )

                    // The small icon is set on its own line, and every other visual setting is
                    // chained after it. The same steps are repeated in the data-only branch.
                    notificationBuilder.setSmallIcon(R.drawable.ic_stand_for_notification_white)

                    notificationBuilder.setLargeIcon(bitmap)
                        .setColor(resolveThemeAttr)
                        .setStyle(BigTextStyle().bigText(body))
                        .setContentTitle(title)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .apply {
                            // The badge count is set only when the sender supplied
                            // notificationCount. Otherwise the launcher's default count applies.
                            notificationCount?.let {
                                this.setNumber(it)
                            }
                        }
                        .apply {
                            pendingIntent?.let {
                                this.setContentIntent(it)
                            }
                            // BigTextStyle shows the body when the notification is expanded.
                            // setContentText supplies the single collapsed line. Both are skipped
                            // for a null body, leaving a title-only notification.
                            if (body != null) {
                                this.setContentText(body)
                            }
                        }

                    val notification = notificationBuilder.build()

                    val notificationManager = context.applicationContext
                        .getSystemService(
                            Context.NOTIFICATION_SERVICE
                        ) as NotificationManager

                    // The id from NotificationIds.nextId decides the slot. Posting again with an
                    // id that is already shown replaces that notification instead of adding a new
                    // one.
                    notificationManager.notify(notificationId, notification)
                } catch (ex: Throwable) {
                    Log.e(tag.describeClass, ex.localizedMessage, ex)
                }
            }
        } else {
            // Data-only message: the notification is built from the payload
            val notificationId = NotificationIds.nextId(application)
            val context: Context = application

            // A data-only message produces a notification only when the payload has a "title" key.
            // Without it, the method skips straight to handleMessage.
            val infoMapTitle = data.get("title") as String?
            var title = infoMapTitle
            if (title != null) {
                val body  = data.get("body") as String?

                val infoMapBadge = data.get("badge") as String?
                var notificationCount: Int? = infoMapTitle?.run {
                    infoMapBadge?.toIntOrNull()
                }

                val infoMapClick = data.get("click") as String?
                var clickAction = infoMapClick
                var pendingIntent: PendingIntent? = null
                if (clickAction != null) {
                    try {
                        // This path matches tap targets literally and by prefix instead of using
                        // parseDeepLink. A "click" value that fits none of the checks leaves the
                        // notification with no content intent.
                        if (clickAction == "MessageActivity") {
                            val intent = Intent(
                                context.applicationContext,
                                MessageActivity::class.java
                            )
                            intent.putExtra("title", title)
                            intent.putExtra("body", body)

                            if(pushNotification!=null) {
                                intent.putExtra(
                                    "notification",
                                    pushMessage.toJson()
                                )
                            }

                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                            pendingIntent = PendingIntent.getActivity(
                                context.applicationContext,
                                System.currentTimeMillis().toInt(),
                                intent,
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            )

                        } else if (clickAction.startsWith("portal://portal.example/form/") ||
                            clickAction.startsWith("portal://portal.example/app/")
                        ) {

                            // Uri.parse runs inside the try, so a bad value is logged and the
                            // notification is still shown.
                            val showActivitiIntent = Intent(Intent.ACTION_VIEW, Uri.parse(clickAction))
                            showActivitiIntent.putExtra("messageId", notificationId)

                            pendingIntent = PendingIntent.getActivity(
                                context.applicationContext
                                    .applicationContext,
                                System.currentTimeMillis().toInt(),
                                showActivitiIntent,
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        }

                    } catch (ex: Throwable) {
                        Log.e(tag.describeClass, ex.localizedMessage, ex)
                    }
                }

                val defaultSoundUri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                val resolveThemeAttr = UiHelper.resolveThemeAttr(
                    context.applicationContext,
                    R.attr.colorPrimary
                )
                val bitmap = BitmapFactory.decodeResource(
                    context.resources,
                    R.mipmap.ic_stand_logo
                )

                try {
                    // The data-only path ignores any channel in the payload and always posts on
                    // this fixed channel.
                    val notificationBuilder =
                        NotificationBuilder(
                            context.applicationContext,
                            "MESSAGING.ELVAVIO"
                        )

                    // This is the builder's own action list. Adding to it attaches buttons that
                    // build() includes, the same as calling addAction.
                    val actions:MutableList<NotificationAction> = notificationBuilder.mActions

                    notificationBuilder.setSmallIcon(R.drawable.ic_stand_for_notification_white)

                    notificationBuilder.setLargeIcon(bitmap)
                        .setColor(resolveThemeAttr)
                        .setStyle(BigTextStyle().bigText(body))
                        .setContentTitle(title)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)

                    val entries = LinkedHashMap(data).entries // data's own entries are one reused view

                    val toList = entries.toList()

                    // Extra buttons come from payload keys named "action-<button title>"
                    val actionButtons = toList.filter { it.key.startsWith("action-") }.map { it.key }
                    // Inside this loop, title is the payload key, not the notification title.
                    actionButtons.forEach { title->
                        val actionTitle = title.split("-").last().takeIf { it.isNotEmpty() }
                            ?: "\u041e\u0442\u043a\u0440\u044b\u0442\u044c"
                        val notificationAction = data.get(title) as String?

                        notificationAction?.run {
                           val uri = Uri.parse(this)

                            uri?.let { uri ->

                                if(uri.toString().startsWith("portal://portal.example/readed/")){
                                    val broadcastContext = context.applicationContext
                                    Log.d(tag.describeClass, "createBroadcastIntent")
                                    val showActivitiIntent = Intent(broadcastContext, MessageReceiver::class.java)
                                    showActivitiIntent.putExtra("uri", uri.toString())
                                    showActivitiIntent.putExtra("messageId", notificationId)
                                    // FLAG_ONE_SHOT lets this broadcast be sent only once, so a
                                    // second tap on the same button does nothing.
                                    val pendingActionIntent = PendingIntent.getBroadcast(
                                        broadcastContext.applicationContext,
                                        System.currentTimeMillis().toInt(),
                                        showActivitiIntent,
                                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                                    )

                                    val notificationAction = NotificationAction(
                                        R.drawable.ic_outline_home_work_24,
                                        actionTitle,
                                        pendingActionIntent
                                    )
                                    actions.add(notificationAction)
                                } else if(uri.toString().startsWith("portal://portal.example/form/") || uri.toString().startsWith("portal://portal.example/app/")) {

                                    val showActivitiIntent = Intent(Intent.ACTION_VIEW, uri)
                                    showActivitiIntent.putExtra("messageId", notificationId)

                                    val pendingActionIntent = PendingIntent.getActivity(
                                        context.applicationContext
                                            .applicationContext,
                                        System.currentTimeMillis().toInt(),
                                        showActivitiIntent,
                                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                    )

                                    val notificationAction = NotificationAction(
                                        R.drawable.ic_outline_home_work_24,
                                        actionTitle,
                                        pendingActionIntent
                                    )
                                    actions.add(notificationAction)
                                }
                            }
                        }
                    }

                    // The badge, tap target and collapsed text are applied after the buttons,
                    // using the same rules as the notification-part branch.
                    notificationBuilder.apply {
                            notificationCount?.let {
                                this.setNumber(it)
                            }
                        }
                        .apply {
                            pendingIntent?.let {
                                this.setContentIntent(it)
                            }
                            if (body != null) {
                                this.setContentText(body)
                            }
                        }

                    val notification = notificationBuilder.build()

                    val notificationManager = context.applicationContext
                        .getSystemService(
                            Context.NOTIFICATION_SERVICE
                        ) as NotificationManager

                    // Any exception from building or posting, including a missing channel or a bad
                    // icon, is caught and logged. The message still reaches handleMessage below.
                    notificationManager.notify(notificationId, notification)
                } catch (ex: Throwable) {
                    Log.e(tag.describeClass, ex.localizedMessage, ex)
                }
            }
        }


        // The cast yields null if the Application is some other class. In that case handleMessage
        // is skipped and the message goes only to the notification built above.
        val runApplication: MobileApplication? = application as? MobileApplication
        val application: MobileApplication? = runApplication
        // This runs after either branch, whether or not a notification was posted. A message with
        // no title at all is therefore still delivered to the PushService.
        application?.notificationHelper?.handleMessage(pushMessage)
    }

    override fun onNewToken(token: String) {
        // An empty token is dropped before anything is sent to PushService.
        if (token.isEmpty()) return


        val runApplication: MobileApplication? = application as? MobileApplication
        val application: MobileApplication? = runApplication
        val pushService: PushService? = application?.notificationHelper
        pushService?.run {
            val deviceType: DeviceTypeEnum = DeviceTypeEnum.FIREBASE_ANDROID
            // The token is registered in the PushService's own coroutine scope, so onNewToken
            // returns without waiting for onToken to finish.
            scope.launch {
                // The token is always sent with the FIREBASE_ANDROID device type, which tells the
                // backend which push provider issued it.
                onToken(token, deviceType)
            }
        }

    }

}
