package app.chatsession

import org.robolectric.RuntimeEnvironment
import com.fensanix.sdk.Jivo
import com.fensanix.sdk.ui.chat.items.HistoryMessageEntry
import com.fensanix.sdk.ui.chat.items.ContactFormEntry
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.sellenex.android.app.ui.HostFragmentActivity
import testing.awaitAgent
import testing.entries
import testing.chatOpenLive
import testing.send
import testing.mainScreen
import testing.waitFor

/** A text goes to the chat server and the agent answers; after a restart the chat shows its history. */
@RunWith(RobolectricTestRunner::class)
class ChatMessagesTest {
    @Test
    fun agentAnswersAText() {
        val chat = chatOpenLive()
        chat.send("Не приходит счёт")
        chat.awaitAgent("Не приходит счёт")
        waitFor { chat.entries().filterIsInstance<HistoryMessageEntry>().firstOrNull { it.data == "Не приходит счёт" } }
        // This account has an e-mail, which the app handed the chat at sign-in: no contact form is asked for.
        assertTrue(chat.entries().none { it is ContactFormEntry })
    }

    @Test
    fun historyShowsWhenTheChatOpensAgain() {
        val host = mainScreen()
        chatOpenLive(host).apply { send("Первое обращение") }.awaitAgent("Первое обращение")
        // The app starts anew (Jivo.init from MobileApplication.onCreate) into the main screen: only stored data is left.
        Jivo.stopChat()
        Jivo.init(RuntimeEnvironment.getApplication())
        val again = chatOpenLive(Robolectric.buildActivity(HostFragmentActivity::class.java, host.intent).setup().get())
        waitFor { again.entries().filterIsInstance<HistoryMessageEntry>().firstOrNull { it.data == "Первое обращение" } }
    }
}
