/*
 * Shows chat pushes as Android system notifications on a dedicated channel. handle and cancel do
 * not touch the notification manager themselves. Each queues a PushDelegateRunnable on the UI
 * scheduler: handle passes a lambda that builds the notification, and cancel passes the caller's
 * callback. In the companion, d shows a built notification under the fixed NOTIFICATION_ID, and b
 * cancels that id and then runs the callback. Because one id is always used, a newer chat
 * notification replaces the one already shown.
 */
package com.fensanix.sdk.push.handler.delegates

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.pojo.push.PushData
import com.fensanix.sdk.push.handler.PushMessageDelegate
import com.fensanix.sdk.support.async.Schedulers
import pushhandler.PushDelegateRunnable

/**
 * Shows a chat push as a system notification on the chat's own channel: the title is the first
 * notification argument (the agent), the text the second (the message).
 */
abstract class GeneralPushMessageDelegate(
    protected val sdkContext: SdkContext,
    protected val schedulers: Schedulers
) : PushMessageDelegate {

    /**
     * Looked up from the app context on every access, not cached.
     */
    private val manager: NotificationManager
        get() = sdkContext.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override fun handle(data: PushData): Boolean {
        // Returns true at once, because building and showing happen later on the UI thread.
        schedulers.ui.execute(PushDelegateRunnable(this, { createNotification(this, data) }, 0))
        return true
    }

    /** Removes the shown chat notification (the chat was opened). */
    fun cancel(onCancelled: () -> Unit) {
        schedulers.ui.execute(PushDelegateRunnable(this, onCancelled, 1))
    }

    companion object {
        const val CHANNEL_ID = "jivo_sdk_chat"
        const val NOTIFICATION_ID = 0x7a1

        /** Creates the chat's notification channel once. */
        @JvmStatic
        fun a(delegate: GeneralPushMessageDelegate) {
            // Notification channels exist only from API 26. Older versions skip this step, and an
            // existing channel is not created again.
            if (Build.VERSION.SDK_INT >= 26 && delegate.manager.getNotificationChannel(CHANNEL_ID) == null) {
                delegate.manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, "Чат поддержки", NotificationManager.IMPORTANCE_HIGH)
                )
            }
        }

        @JvmStatic
        fun createNotification(delegate: GeneralPushMessageDelegate, data: PushData): Notification {
            // From API 26 on, a notification posted to a missing channel is not shown, so the
            // channel is ensured on every build.
            a(delegate)
            // Missing arguments fall back to empty strings. With args ["Anna"] the title is "Anna"
            // and the text is "". With no args, both are empty.
            val args = data.notification.args
            return NotificationCompat.Builder(delegate.sdkContext.appContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(args.getOrElse(0) { "" })
                .setContentText(args.getOrElse(1) { "" })
                .setAutoCancel(true)
                .build()
        }

        /** Builds the notification with [build] and shows it. */
        @JvmStatic
        fun d(delegate: GeneralPushMessageDelegate, build: Function0<*>) {
            // build must return an android.app.Notification, or this cast throws.
            val notification = build() as Notification
            delegate.manager.notify(NOTIFICATION_ID, notification)
        }

        @JvmStatic
        fun b(delegate: GeneralPushMessageDelegate, onCancelled: Function0<*>) {
            delegate.manager.cancel(NOTIFICATION_ID)
            // The callback runs only after the cancel call has returned.
            onCancelled()
        }
    }
}
