/*
 * Drives the chat's attach button in a live chat from chatOpenLive, answering its chooser dialog
 * and the activity the app then starts. Robolectric's shadow activity records the started intent,
 * and receiveResult hands back a result as the picker or the camera would. awaitAgent waits for
 * the agent's reply that names the file.
 */
package app.chatsession

import android.Manifest
import android.app.Activity
import android.provider.MediaStore
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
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

/** A picked file or a camera photo is signed, uploaded to the chat's media service and sent as a media message. */
@RunWith(RobolectricTestRunner::class)
class ChatFileTest {
    @Test
    fun sendAFile() {
        val chat = chatOpenLive()
        val file = File(chat.requireContext().cacheDir, "receipt.pdf").apply { writeText("%PDF-1.4 квитанция") }
        chat.requireView().chatViewsOf(Button::class.java).first { it.text == "📎" }.performClick()
        // The negative button leads to the file picker and the positive one, in the camera test,
        // to the camera. Each test recognises the outcome by the intent action it then expects.
        waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val activity = shadowOf(chat.requireActivity())
        val pick = waitFor { activity.nextStartedActivityForResult?.takeIf { it.intent.action == Intent.ACTION_GET_CONTENT } }
        // The result carries the file's Uri as its data, the way a content picker returns its
        // choice.
        activity.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        chat.awaitAgent("Файл получен: receipt.pdf")
        val sent = waitFor { chat.entries().filterIsInstance<HistoryMessageEntry>().firstOrNull { it.type.startsWith("application/") } }
        // The sent entry's data is a URL. Reading it back and comparing it with the file's text
        // shows that the upload stored the same content.
        assertEquals(file.readText(), URL(sent.data).readText())
    }

    @Test
    fun sendAPhotoFromTheCamera() {
        val chat = chatOpenLive()
        // The permission is granted before the chooser, since the test answers no permission
        // prompt.
        shadowOf(chat.requireActivity().application).grantPermissions(Manifest.permission.CAMERA)
        chat.requireView().chatViewsOf(Button::class.java).first { it.text == "📎" }.performClick()
        waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val activity = shadowOf(chat.requireActivity())
        val shot = waitFor { activity.nextStartedActivityForResult?.takeIf { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE } }
        // The photo is written to chat_photo.jpg in the cache before the result arrives. The
        // result intent is null, so the file name is all that ties the agent's reply to this
        // photo.
        File(chat.requireContext().cacheDir, "chat_photo.jpg").writeText("фото счётчика")
        activity.receiveResult(shot.intent, Activity.RESULT_OK, null)
        chat.awaitAgent("Файл получен: chat_photo.jpg")
    }
}
