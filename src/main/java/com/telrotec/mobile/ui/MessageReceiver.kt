/*
 * Handles a broadcast for a notification message. It cancels that notification, then reports the
 * message as read to the server. The read report runs as a fire-and-forget IO coroutine against
 * the configured server URL.
 */
package com.telrotec.mobile.ui

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.flow.CoroutineTaskLambda
import app.text2.CommonUtils.concatStrings
import app.util2.cardManagerOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MessageReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        val uri = intent?.getStringExtra("uri")

        // The -1 default marks an absent "messageId", so nothing is cancelled then.
        intent?.getIntExtra("messageId",-1)?.let { messageId ->
            if (messageId >= 0) {
                (context?.applicationContext?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                )?.cancel(messageId)
            }
        }

        // The message id is the last path segment of the "uri" extra; for example, ".../msg/15"
        // gives "15".
        val messageId = uri?.let { Uri.parse(it) }?.pathSegments?.lastOrNull()

        context?.cardManagerOf?.presenter?.settings?.let { settings ->
            concatStrings(settings.serverUrl, "/readed/").let { readedUrl ->
                val url = concatStrings(readedUrl.toString(), messageId ?: "").toString()
                // The URL is built even without an id, but a request is sent only when the id
                // exists.
                messageId?.let {
                    // The scope is not tied to the receiver, so onReceive returns before the
                    // request finishes.
                    CoroutineScope(Dispatchers.IO).launch { CoroutineTaskLambda(url, 6).invoke(this) }
                }
            }
        }
    }

}
