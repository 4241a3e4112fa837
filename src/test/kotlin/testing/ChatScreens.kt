package testing

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.sdk.Jivo
import com.fensanix.sdk.ui.chat.ChatEntriesAdapter
import com.fensanix.sdk.ui.chat.JivoChatFragment
import com.fensanix.sdk.ui.chat.items.AgentMessageEntry
import com.fensanix.sdk.ui.chat.items.ChatEntry
import com.telrotec.stub.chat.StubChat
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.chatsession.ChatFragment
import app.detailcard.ChatMenuAction
import com.google.firebase.messaging.x_2
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity
import draweritems.AdapterItem
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.sellenex.android.app.ui.HostFragmentActivity


/** The drawer's support row (ChatMenuAction type 0), then [button] of its dialog: positive "Чат", negative "Письмо". */
fun chatChooseSupport(host: HostFragmentActivity, button: Int) {
    ChatMenuAction(x_2(host), 0).onItemClick(host.window.decorView, AdapterItem("SUPPORT", "Тех поддержка"))
    waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(button).performClick()
}

/** The support row's "Чат": the chat screen that opens. */
fun chatOpen(host: HostFragmentActivity): ChatFragment {
    chatChooseSupport(host, DialogInterface.BUTTON_POSITIVE)
    return waitFor { host.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull()?.takeIf { it.isResumed } }
}

/** One stand-in chat server for the run (stubs/chat); the chat's host setting points at it. */
val chatServer: StubChat by lazy { StubChat.start(0) }

/** Points the chat at [chatServer] and opens the chat screen; its inner chat fragment once it is connected. */
fun chatOpenLive(host: HostFragmentActivity = mainScreen()): JivoChatFragment {
    Jivo.getStorage().host = chatServer.url()
    waitFor { Jivo.getStorage().widgetId.ifBlank { null } } // the sign-in has handed the chat its widget and user token
    val chat = chatOpen(host)
    val inner = waitFor { chat.childFragmentManager.fragments.filterIsInstance<JivoChatFragment>().firstOrNull()?.takeIf { it.view != null } }
    waitFor { inner.requireView().chatViewsOf(TextView::class.java).firstOrNull { it.text == "Оператор на связи" } }
    return inner
}

/** The chat's rows as the list holds them. */
fun JivoChatFragment.entries(): List<ChatEntry> =
    (requireView().chatViewsOf(RecyclerView::class.java).first().adapter as ChatEntriesAdapter).entries

/** Types [text] into the chat's input and presses send. */
fun JivoChatFragment.send(text: String) {
    requireView().chatViewsOf(EditText::class.java).first().setText(text)
    requireView().chatViewsOf(Button::class.java).first { it.text == "Отправить" }.performClick()
}

/** Waits for an agent's message containing [part]. */
fun JivoChatFragment.awaitAgent(part: String): AgentMessageEntry =
    waitFor { entries().filterIsInstance<AgentMessageEntry>().firstOrNull { it.data.contains(part) } }

fun <T : View> View.chatViewsOf(type: Class<T>): List<T> = when {
    type.isInstance(this) -> listOf(type.cast(this)!!)
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).chatViewsOf(type) }
    else -> emptyList()
}
