/*
 * Delivers a data push with a click link to the messaging service and takes the intent saved in
 * the notification's content PendingIntent. It resolves that intent to an activity through the
 * package manager, builds that activity from the link, and waits for the form to show its
 * Количество field.
 */
package app.formui

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sellenex.android.services.providers.GFirebaseMessagingService
import testing.forms2Shown
import testing.waitFor

/** A form link from outside the app (a push's portal://portal.example/app/… link) opens its form through the manifest. */
@RunWith(RobolectricTestRunner::class)
class FormDeepLinkTest {
    @Test
    fun pushLinkOpensItsFormThroughTheManifest() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildService(GFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf("title" to "Показания",
                "click" to "portal://portal.example/app/check-app")).build())
        val manager = app.getSystemService(NotificationManager::class.java)
        // savedIntent is the intent wrapped by the notification's PendingIntent, which is the link
        // the notification would open.
        val link = waitFor { shadowOf(manager).allNotifications.firstOrNull() }.let { shadowOf(it.contentIntent).savedIntent }
        // setPackage limits resolution to this app, so the class built below is the one the
        // manifest's intent filters route the link to.
        val target = app.packageManager.resolveActivity(link.setPackage(app.packageName), 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(target) as Class<android.app.Activity>, link).setup().get()
        // Polls every 200 ms, since the form appears some time after the activity is set up.
        waitFor(stepMs = 200) { forms2Shown(screen.window.decorView).takeIf { "Количество" in it } }
    }
}
