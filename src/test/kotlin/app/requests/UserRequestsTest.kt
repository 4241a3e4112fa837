/*
 * Opens the service request list with requestsList and acts on rows found by a text they show,
 * either a counter value such as 101 Кухня or a date. It covers listing, the detail screen,
 * sending a message, opening a done request's form for review, revoking, and attaching a file.
 * Every wait goes through requestsSettle, whose block yields null until the expected view or text
 * is present. Each test opens its own list and finds its rows again.
 */
package app.requests

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import app.button.MessageCurrentUserRequest
import app.button.ScreenState
import app.requests.model.UserRequestItem
import app.ui6.FormFragment
import app.util2.AppUtils
import app.ui6.UserRequestFragment
import app.ui6.UserRequestMessagesFragment
import app.ui6.UserRequestsFragment
import com.telrotec.mobile.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.sellenex.android.app.ui.HostFragmentActivity
import testing.current
import testing.freshFileProvider
import testing.requestRow
import testing.requestsList
import testing.requestsSettle
import testing.requestsTexts
import testing.shownTexts
import testing.show

/**
 * Service requests, opened from the invoice's request action on the home screen (user 1000009's seeded requests).
 * On a phone-sized screen: on Robolectric's default 470-px one the list's header card and the unread message cards at the
 * bottom leave the list no height.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h740dp")
class UserRequestsTest {
    @Test
    fun requestsAreListed() {
        // requestRow finds the row by one of its shown texts; the counter value 101 Кухня
        // identifies the accepted request.
        val row = requestsList().requestRow("101 Кухня")
        assertEquals("Заявка на поверку счётчика", row.nameText.text.toString())
        assertEquals("Принята", row.statusText.text.toString())
    }

    @Test
    fun requestShowsOnItsOwnScreen() {
        val list = requestsList()
        // The row's root layout carries its UserRequestItem as a tag, which is how the model is
        // obtained for the request screen.
        val item = list.requestRow("101 Кухня").rootLayout.tag as UserRequestItem
        // show opens USER_REQUEST directly with a MessageCurrentUserRequest wrapping that item,
        // instead of clicking the row.
        val screen = (list.requireActivity() as HostFragmentActivity).show<UserRequestFragment>(ScreenState.USER_REQUEST, MessageCurrentUserRequest(item))
        // Passes once both the status text and the request's number are among the screen's shown
        // texts.
        requestsSettle { requestsTexts(screen.view).takeIf { "Принята" in it && item.userRequest.no in it } }
    }

    @Test
    fun messageIsSentOnARequest() {
        val list = requestsList()
        list.requestRow("101 Кухня").messagingButton.performClick()
        val messages = (list.requireActivity() as HostFragmentActivity).current<UserRequestMessagesFragment>()
        // The footer is polled until its item is set, and only then is text typed and sent.
        val footer = requestsSettle { messages.messagesView?.takeIf { it.item != null } }
        footer.binding.messageInput.setText("Когда придёт мастер?")
        footer.binding.footerCard.performClick()
        requestsSettle { requestsTexts(messages.recyclerView).takeIf { "Когда придёт мастер?" in it } }
        // The input is cleared after sending, so an empty field also shows that the text left it.
        assertEquals("", footer.binding.messageInput.text.toString())
    }

    @Test
    fun doneRequestOpensItsFormForReview() {
        val list = requestsList()
        val done = list.requestRow("20.02.2027")
        assertEquals("Выполнена", done.statusText.text.toString())
        // Only the done request enables its review button; the accepted 101 Кухня row keeps it
        // disabled.
        assertTrue(done.reviewButton.isEnabled)
        assertFalse(list.requestRow("101 Кухня").reviewButton.isEnabled)
        done.reviewButton.performClick()
        val form = (list.requireActivity() as HostFragmentActivity).current<FormFragment>()
        // The form counts as loaded once Желаемая дата is among its shown texts; only then is its
        // title compared.
        requestsSettle { shownTexts(form.view).takeIf { "Желаемая дата" in it } }
        assertEquals("Заявка на поверку счётчика", form.currentForm?.title)
    }

    @Test
    fun requestIsRevoked() {
        val list = requestsList()
        list.requestRow("102 Ванная").revokeButton.performClick()
        // Revoking asks first through an AlertDialog, polled because it shows only after the click
        // has been handled.
        val confirm = requestsSettle { ShadowDialog.getLatestDialog() as? AlertDialog }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The row is looked up again until its status reads Отозвана; by then its revoke button
        // must be disabled.
        val revoked = list.requestRow("102 Ванная") { it.statusText.text.toString() == "Отозвана" }
        assertFalse(revoked.revokeButton.isEnabled)
    }

    @Test
    fun fileIsAttachedToARequest() {
        freshFileProvider()
        val list = requestsList()
        val host = list.requireActivity() as HostFragmentActivity
        list.requestRow("101 Кухня").messagingButton.performClick()
        val messages = host.current<UserRequestMessagesFragment>()
        // With the input left empty, the footer button starts an activity for a result, a file
        // picker, instead of sending.
        requestsSettle { messages.messagesView?.takeIf { it.item != null } }.binding.footerCard.performClick()
        val chooser = requestsSettle { shadowOf(host).nextStartedActivityForResult }
        // A small file is written into filesDir, given a content URI under the app's FileProvider
        // authority, and returned as the picker's RESULT_OK data.
        val doc = File(host.filesDir, "act.pdf").apply { writeText("%PDF-1.4") }
        val uri = FileProvider.getUriForFile(host, AppUtils.fileProviderAuthority(host), doc)
        shadowOf(host).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(uri))
        // The attachment shows in the messages list under its file name.
        requestsSettle { requestsTexts(messages.recyclerView).takeIf { "act.pdf" in it } }
    }
}
