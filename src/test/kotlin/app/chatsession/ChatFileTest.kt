package app.chatsession

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import com.fensanix.sdk.ui.chat.items.HistoryMessageEntry
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.awaitAgent
import testing.entries
import testing.chatViewsOf
import testing.chatOpenLive
import testing.waitFor

/** Issue 13: a picked file is signed, uploaded to the chat's media service and sent as a media message. */
@RunWith(RobolectricTestRunner::class)
class ChatFileTest {
    @Test
    fun sendAFile() {
        val chat = chatOpenLive()
        val file = File(chat.requireContext().cacheDir, "receipt.pdf").apply { writeText("%PDF-1.4 квитанция") }
        chat.requireView().chatViewsOf(Button::class.java).first { it.text == "📎" }.performClick()
        val activity = shadowOf(chat.requireActivity())
        val pick = activity.nextStartedActivityForResult
        activity.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        chat.awaitAgent("Файл получен: receipt.pdf")
        val sent = waitFor { chat.entries().filterIsInstance<HistoryMessageEntry>().firstOrNull { it.type.startsWith("application/") } }
        assertEquals(file.readText(), URL(sent.data).readText())
    }
}
