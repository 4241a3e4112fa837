/*
 * Handles push messaging for the application: it creates notification channels, processes the data
 * of received messages and registers push tokens. handleMessage reads keys from the message data.
 * A callback value is URL-encoded and sent through callbackRequest on an IO coroutine. For an
 * authorized card manager, pushConfirmCode launches a DetailCardAction and a numeric payComplete
 * triggers refreshDebt. handler is set by activityHandlerLoop and must be set before stub or
 * sendDeviceToken yield anything, and the companion holds the channel ids, a shared
 * NotificationIds and a logout step.
 */
package app.push

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import app.cards.refreshDebt
import app.detailcard.DetailCardAction
import app.firebase.token.AppInitializer
import androidx.core.app.NotificationManagerCompat
import app.events.EventDispatchLambda
import notifications.NotificationIds
import app.util2.AppComponent
import com.telrotec.mobile.MobileApplication
import com.telrotec.mobile.R
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.sellenex.kmp.rpc.rpcmobile.DeviceTypeEnum

class PushService(
    val mobileApplication: MobileApplication
) {
    val application: MobileApplication get() = mobileApplication
    val context: MobileApplication get() = mobileApplication
    var handler: AppInitializer? = null
    val scope = CoroutineScope(Dispatchers.IO)

    /** Creates the notification channel, recreating it when its name no longer matches. */
    fun createChannel(manager: NotificationManager, channelId: String) {
        // This Boolean is true only for the high channel, and it later decides whether the channel
        // shows a badge.
        val importance = channelId == MESSAGING_HIGH_CHANNEL_ID
        val name = if (channelId == MESSAGING_CHANNEL_ID) {
            mobileApplication.resources.getString(R.string.default_notification_channel_name)
        } else if (channelId == MESSAGING_HIGH_CHANNEL_ID) {
            mobileApplication.resources.getString(R.string.default_notification_channel_name_high)
        } else {
            mobileApplication.resources.getString(R.string.default_notification_channel_name)
        }
        // The high channel gets importance 4, and every other id, including unknown ones, gets 2.
        val importance2 = if (channelId == MESSAGING_HIGH_CHANNEL_ID) {
            4
        } else {
            2
        }
        val channel = manager.getNotificationChannel(channelId)
        // An existing channel whose name matches is kept as it is, even if its importance differs.
        // One with another name is deleted and then created again below.
        if (channel != null) {
            if (channel.name == name) {
                return
            }
            manager.deleteNotificationChannel(channelId)
        }
        val channel2 = NotificationChannel(channelId, name, importance2)
        // Badges end up enabled only for the high channel and are switched off for the others.
        if (channel2.canShowBadge()) {
            channel2.setShowBadge(importance)
        }
        manager.createNotificationChannel(channel2)
    }

    /** Handles the data part of a received push message. */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    fun handleMessage(message: PushMessage) {
        val data = message.data
        // An empty callback value is treated the same as a missing one.
        val callback = data["callback"]?.takeIf { it.isNotEmpty() }
        if (callback != null) {
            // The Charset overload of URLEncoder.encode is available from API 33 on. Older devices
            // use the deprecated one-argument form, which encodes with the platform default
            // charset.
            val encoded = if (Build.VERSION.SDK_INT >= 33) {
                URLEncoder.encode(callback, StandardCharsets.UTF_8)
            } else {
                URLEncoder.encode(callback)
            }
            // Each callback gets its own IO scope, so handleMessage returns without waiting for
            // the request and never sees its result.
            CoroutineScope(Dispatchers.IO).launch {
                callbackRequest(encoded, this@PushService)
            }
        }
        val application = MobileApplication.instance
        // Without an application instance, the rest of the data is ignored.
        if (application != null) {
            val cardManager = AppComponent.getCardManager(application)
            // Confirm codes and payment completions are acted on only while the card manager
            // reports it is authorized.
            if (cardManager != null && cardManager.isAuthorized()) {
                val confirmCode = data["pushConfirmCode"]?.takeIf { it.isNotEmpty() }
                if (confirmCode != null) {
                    // The DetailCardAction for this code is cast to a suspend block and started on
                    // a fresh IO scope.
                    CoroutineScope(Dispatchers.IO).launch(
                        block = DetailCardAction(cardManager, confirmCode, null) as suspend CoroutineScope.() -> Unit
                    )
                }
                val payComplete = data["payComplete"]
                if (payComplete != null) {
                    // A non-numeric value such as "abc" gives null and is dropped, while "42"
                    // refreshes the debt for payment 42.
                    val paymentId = payComplete.toLongOrNull()
                    if (paymentId != null) {
                        // This repeats the authorization check and also needs a user and a token,
                        // then runs on the card manager's own scope.
                        if (cardManager.isAuthorized() && cardManager.user != null && cardManager.getToken() != null) {
                            cardManager.scope.launch { refreshDebt(cardManager, paymentId, true) }
                        }
                    }
                }
            }
        }
    }

    /** The device-token sender: this service once a push provider was picked (activityHandlerLoop), else null. */
    val stub: PushService? get() = if (handler != null) this else null

    /** The last push token read from the provider and sent. */
    var deviceToken: String? = null

    /** Reads the picked provider's push token and registers it, as onToken does for a new one. */
    suspend fun sendDeviceToken(context: android.content.Context, a: Any?, b: Any?) {
        // With no picked provider, or a null token, this returns early and leaves deviceToken
        // unchanged.
        val token = handler?.getToken() ?: return
        deviceToken = token
        onToken(token, DeviceTypeEnum.FIREBASE_ANDROID)
    }

    /** Registers a new push token with the server (EventDispatchLambda 8: the session's registerDevice). */
    suspend fun onToken(token: String, deviceType: DeviceTypeEnum) {
        // The token and device type travel in the constructor, so invoke is passed null.
        EventDispatchLambda(8, this, token, deviceType).invoke(null)
    }

    companion object LogoutHelper {
        private const val MESSAGING_CHANNEL_ID = "MESSAGING.ELVAVIO"
        private const val MESSAGING_HIGH_CHANNEL_ID = "MESSAGING_HIGH.ELVAVIO"

        /**
         * Created once with 16 and exposed as a static field, so every PushService shares the same
         * instance.
         */
        @JvmField
        val cache = NotificationIds(16)

        /** Before a logout: removes the shown push notifications, they belong to the leaving user. */
        fun prepare(activity: Activity) {
            // cancelAll removes every notification this app has posted, not only those that came
            // from push.
            NotificationManagerCompat.from(activity).cancelAll()
        }
    }
}
