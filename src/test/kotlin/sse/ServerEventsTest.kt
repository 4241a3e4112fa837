package sse

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendApplication
import testing.waitFor
import testing.runApp
import testing.mainScreen
import testing.forms2Shown
import android.app.NotificationManager
import app.util2.AppComponent
import com.google.firebase.messaging.RemoteMessage
import com.telrotec.mobile.ui.AuthFragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sellenex.android.services.providers.GFirebaseMessagingService
import app.actions.SwitchRunnable
import app.cards.ServiceFactory
import app.network.ServerConfig
import app.runtime.FormStateManager
import app.runtime.GxRemoteForm
import app.runtime.successOrNull
import ru.sellenex.api.form.dsl.GxDslExtensions.getFieldById

/** The server's events (SSE) on the signed-in main screen, which an open form starts (FormFragment.onStart → SwitchRunnable 15 → restartSse). */
@RunWith(RobolectricTestRunner::class)
class ServerEventsTest {
    @Test
    fun messagesEventReloadsTheMessages() {
        val cards = AppComponent.from(mainScreen("+79000000019", "secret19"))
        // A push's form link, opened from its notification: its form (CgFormFragment) starts the server's events.
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildService(GFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .setData(mapOf("title" to "Показания", "click" to "portal://portal.example/app/check-app")).build())
        val link = waitFor { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.firstOrNull() }
        val screen = Robolectric.buildActivity(AuthFragmentActivity::class.java, shadowOf(link.contentIntent).savedIntent).setup().get()
        waitFor(stepMs = 200) { forms2Shown(screen.window.decorView).takeIf { "Количество" in it } }
        val messaging = cards.presenter.syncManager.fileStore
        // The event reaches only a connected listener: send it until the messages come.
        waitFor { BackendApplication.backend.sendEvent("messages", ""); messaging.messages.value.takeIf { it.isNotEmpty() } }
    }

    @Test
    fun recalcEventRecalculatesTheOpenForm() {
        val cards = AppComponent.from(mainScreen("+79000000019", "secret19"))
        // A form app's form, opened as FormFragment opens a CATEGORY form, with a field edited.
        val url = ServerConfig.withServer("https://mobile.payments.example:6443/region-${cards.presenter.settings.region}") + "/meter-app/api"
        val remote = GxRemoteForm(null, url, cards.presenter.cookieStore, null, ServiceFactory(cards, 4), { emptyMap() }, { })
        val forms = FormStateManager(remote.state, remote, cards.presenter.syncManager, 16)
        runApp { forms.showResult(runCatching { remote.api("", emptyMap()) }) }
        forms.state.value.successOrNull()!!.value.getFieldById("count")!!.value = "2"
        SwitchRunnable(cards, 15).run() // FormFragment.onStart: the server's events start
        waitFor { BackendApplication.backend.sendEvent("recalc", "meter-app")
            forms.state.value.successOrNull()?.value?.getFieldById("total")?.value?.takeIf { it == "1800.00" } }
    }
}
