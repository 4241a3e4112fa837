/*
 * Hands RemoteMessage objects straight to a GFirebaseMessagingService built by Robolectric and
 * checks what follows. That may be a notification in the NotificationManager, a call recorded by
 * BackendApplication.backend, or a refreshed card. Each test signs in or opens a main screen
 * first. Every check then polls with waitFor instead of asserting at once, because the effects
 * land after onMessageReceived or onNewToken has returned. The last test also reads the
 * notifications screen's list and opens MessageActivity from a posted notification's content
 * intent.
 */
package app.push

import android.app.NotificationManager
import android.content.Intent
import android.widget.TextView
import app.items.ItemViewHolder
import app.ui6.NotificationsFragment
import com.telrotec.mobile.R
import com.google.firebase.messaging.RemoteMessage
import com.telrotec.mobile.ui.MessageActivity
import com.telrotec.mobile.ui.MessageReceiver
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sellenex.android.services.providers.GFirebaseMessagingService
import testing.BackendApplication
import testing.mainScreen
import testing.signIn
import testing.tapDrawerRow
import testing.waitFor
import testing.putFirstInvoiceInCart
import app.cart2.CartFormStateApp
import app.util2.AppComponent
import kotlinx.coroutines.runBlocking
import ru.sellenex.api.form.dsl.GxDslExtensions.getParamByString

/** Push messages handed to the app's FirebaseMessagingService as the device's Firebase would. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val backend get() = BackendApplication.backend
    /**
     * Each call builds and creates a new service instance; no test reuses one across messages.
     */
    private fun service() = Robolectric.buildService(GFirebaseMessagingService::class.java).create().get()

    @Test
    fun pushShowsNotificationThatOpensMessageAndMarksRead() {
        signIn()
        // The data holds exactly one key starting with action-, and n.actions.single() below fails
        // if the notification ends up with zero actions or more than one.
        service().onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(
            "title" to "Отключение", "body" to "Не будет воды", "click" to "MessageActivity",
            "action-Прочитано" to "portal://portal.example/readed/msg-2")).build())
        val manager = RuntimeEnvironment.getApplication()
            .getSystemService(NotificationManager::class.java)
        // allNotifications is read again on every poll; firstOrNull yields null until the service
        // has posted something.
        val n = waitFor { shadowOf(manager).allNotifications.firstOrNull() }
        assertEquals("MESSAGING.ELVAVIO", n.channelId)
        // savedIntent exposes the Intent wrapped in the PendingIntent, so its target component can
        // be compared by class name.
        assertEquals(MessageActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component?.className)
        // The system delivers the action's broadcast to the manifest's MessageReceiver.
        MessageReceiver().onReceive(RuntimeEnvironment.getApplication(),
            shadowOf(n.actions.single().actionIntent).savedIntent)
        // The poll ends only once the backend records msg-2, the last path segment of the action's
        // URI, as read.
        waitFor { backend.isRead("1000001", "msg-2").takeIf { it } }
        // The same broadcast without its "uri" extra (no message to mark read) is taken without a crash.
        MessageReceiver().onReceive(RuntimeEnvironment.getApplication(),
            Intent(shadowOf(n.actions.single().actionIntent).savedIntent).apply { removeExtra("uri") })
    }

    @Test
    fun newTokenIsRegisteredWithTheServer() {
        signIn()
        service().onNewToken("fcm-token-1")
        // deviceToken yields null or another value until the registration lands, so only the exact
        // string passed to onNewToken ends the wait.
        waitFor { backend.deviceToken("1000001")?.takeIf { it == "fcm-token-1" } }
    }

    @Test
    fun dataPushReachesHandlerThatCallsBack() {
        signIn()
        service().onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf("callback" to "push-42")).build())
        // The data holds nothing but a callback key, and the poll waits until the backend has
        // recorded that exact value as called back.
        waitFor { backend.calledBack("push-42").takeIf { it } }
    }

    @Test
    fun confirmCodeAndPayCompleteDataPushes() {
        val host = mainScreen("+79000000006", "secret6") // its own card: paying changes the stand-in's debt for the run
        host.putFirstInvoiceInCart()
        val cards = AppComponent.get(host)
        val cart = CartFormStateApp(cards.presenter.syncService) { null }
        // The pay number is the last path segment of the ROUTE parameter, so a ROUTE of pay/123
        // gives 123; the !! fails the test at once if ROUTE is absent.
        val payNumber = runBlocking { cart.api("", emptyMap()).also { cart.calc(it, "ACTION_AGENT_SELECT,1") }
            .let { cart.calc(it, "ACTION_AGENT_PAY") }.formParams.getParamByString("ROUTE")!!.substringAfterLast('/') }
        // The number is marked paid before the push arrives, so reading the card again afterwards
        // finds the debt settled.
        backend.setPaid(payNumber)
        // One message carries two keys, and both are checked below: pushConfirmCode must be
        // recorded as confirmed, and payComplete must lead to the zero debt.
        service().onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .setData(mapOf("pushConfirmCode" to "code-7", "payComplete" to payNumber)).build())
        waitFor { backend.pushConfirmed("1000006", "code-7").takeIf { it } }
        // The shown card's whole debt (period 300000) is read again from the server: paid off.
        waitFor { cards.cardSubject.value?.value?.items?.flatMap { it.abonentServices }?.single { it.guid == "svc-gas6" }
            ?.finances?.finances?.firstOrNull { it?.period == 300_000 }?.summ?.takeIf { it.amount == 0 } }
    }

    @Test
    fun historyListsServerMessagesAndMessageActivityShowsThePush() {
        val host = mainScreen()
        host.tapDrawerRow("Уведомления")
        // The fragment appears and fills in asynchronously; the block yields null until its
        // adapter holds two items.
        val list = waitFor { host.supportFragmentManager.fragments.filterIsInstance<NotificationsFragment>().firstOrNull()
            ?.recyclerView?.takeIf { it.adapter?.itemCount == 2 } }
        // A view holder for position 0 exists only after the RecyclerView has laid it out, so this
        // is polled too; the nullable cast lets the block return null meanwhile.
        val row = waitFor { list.findViewHolderForAdapterPosition(0) as ItemViewHolder? }
        // The row's name text holds the message title and its body, separated by a newline.
        assertEquals("Плановое отключение\n18 декабря с 10:00 до 14:00 не будет горячей воды.", row.name.text.toString())
        // Any description passes that is visible and reads "от: " followed by text with at least
        // one digit, so the date's exact format is not pinned.
        assertTrue(row.desc.isShown && row.desc.text.matches(Regex("от: .*\\d.*")))

        // gcm.n.e set to 1 marks the data as a notification payload in Firebase's message format.
        // The title, body and click action come from the gcm.n.* keys.
        service().onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf("gcm.n.e" to "1",
            "gcm.n.title" to "Платёж", "gcm.n.body" to "Платёж зачислен", "gcm.n.click_action" to "MessageActivity")).build())
        val manager = host.getSystemService(NotificationManager::class.java)
        // Matching on the android.title extra picks this push's notification out of any already
        // posted.
        val n = waitFor { shadowOf(manager).allNotifications.firstOrNull { it.extras.getString("android.title") == "Платёж" } }
        // MessageActivity is started with the very intent the notification would launch, so what
        // it shows comes from that intent.
        val message = Robolectric.buildActivity(MessageActivity::class.java, shadowOf(n.contentIntent).savedIntent).setup().get()
        assertEquals("Платёж", message.title)
        assertEquals("Платёж зачислен", message.findViewById<TextView>(R.id.message_activity_body).text.toString())
    }
}
