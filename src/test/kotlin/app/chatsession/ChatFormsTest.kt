package app.chatsession

import android.widget.Button
import android.widget.EditText
import com.fensanix.sdk.Jivo
import com.fensanix.sdk.ui.chat.items.ContactFormEntry
import com.fensanix.sdk.ui.chat.items.RatingEntry
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.awaitAgent
import testing.chatServer
import testing.entries
import testing.chatViewsOf
import testing.chatOpenLive
import testing.send
import testing.mainScreen
import testing.waitFor

/** The forms in the chat: the agent asks for a rating, and the contact form follows the client's message. */
@RunWith(RobolectricTestRunner::class)
class ChatFormsTest {
    @Test
    fun rateTheChat() {
        val chat = chatOpenLive().apply { send("Спасибо, всё понятно") }
        waitFor { chat.entries().filterIsInstance<RatingEntry>().firstOrNull() }
        waitFor { chat.requireView().chatViewsOf(Button::class.java).firstOrNull { it.text == "👍" } }.performClick()
        chat.awaitAgent("Спасибо за оценку")
        assertTrue(chatServer.rating(Jivo.getStorage().clientId)!!.contains("good"))
    }

    @Test
    fun fillInTheContactForm() {
        // This seeded account has neither an e-mail nor a phone, so the app hands the chat no contacts.
        val chat = chatOpenLive(mainScreen("9900060001000021", "secret21")).apply { send("Перезвоните мне") }
        val save = waitFor { chat.requireView().chatViewsOf(Button::class.java).firstOrNull { it.text == "Сохранить" } }
        val fields = chat.requireView().chatViewsOf(EditText::class.java).associateBy { it.hint.toString() }
        assertFalse(save.isEnabled)
        fields.getValue("Имя").setText("Иван")
        assertFalse(save.isEnabled) // a name alone is not enough: an e-mail or a phone must come with it
        fields.getValue("E-mail").setText("ivan@mail.example")
        assertTrue(save.isEnabled)
        fields.getValue("Телефон").setText("+79000000001")
        save.performClick()
        chat.awaitAgent("Спасибо, Иван")
        waitFor { chat.entries().none { it is ContactFormEntry }.takeIf { it } }
        assertTrue(chatServer.contacts(Jivo.getStorage().clientId)!!.contains("ivan@mail.example"))
    }
}
