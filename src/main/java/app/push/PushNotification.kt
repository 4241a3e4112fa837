/*
 * Holds the optional display fields of a push notification, and any of them may be null.
 */
package app.push

import android.net.Uri

data class PushNotification(
    val title: String?,
    val body: String?,
    val channelId: String?,
    val imageUrl: Uri?,
    val color: String?,
    val icon: String?,
    val clickAction: String?,
    val notificationCount: Int?
)
