package sse

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendApplication
import testing.waitFor
import testing.runApp
import testing.signedIn
import app.actions.SwitchRunnable
import app.cards.ServiceFactory
import app.network.ServerConfig
import app.runtime.FormStateManager
import app.runtime.GxRemoteForm
import app.runtime.successOrNull
import ru.sellenex.api.form.dsl.GxDslExtensions.getFieldById

/** Issue 11: the server's events (SSE), which an open form starts (FormFragment.onStart → SwitchRunnable 15 → restartSse). */
@RunWith(RobolectricTestRunner::class)
class ServerEventsTest {
    @Test
    fun messagesEventReloadsTheMessages() {
        val cards = signedIn()
        SwitchRunnable(cards, 15).run() // FormFragment.onStart: the server's events start
        val messaging = cards.presenter.syncManager.fileStore
        // The event reaches only a connected listener: send it until the messages come.
        waitFor { BackendApplication.backend.sendEvent("messages", ""); messaging.messages.value.takeIf { it.isNotEmpty() } }
    }

    @Test
    fun recalcEventRecalculatesTheOpenForm() {
        val cards = signedIn()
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
