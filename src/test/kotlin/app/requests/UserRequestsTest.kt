package app.requests

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.mainScreen
import testing.requestRow
import testing.requestsList
import testing.requestsSettle

/** Issue 12: service requests, opened from the invoice's request action on the home screen (seeded requests 1001, 1002). */
@RunWith(RobolectricTestRunner::class)
class UserRequestsTest {
    @Test
    fun requestsAreListed() {
        val row = mainScreen().requestsList().requestRow("1001")
        assertEquals("Заявка на поверку счётчика", row.nameText.text.toString())
        assertEquals("Принята", row.statusText.text.toString())
        assertTrue(row.descriptionText.text.contains("Счётчик: 101 Кухня"))
    }

    @Test
    fun requestIsRevoked() {
        val list = mainScreen().requestsList()
        val row = list.requestRow("1002")
        assertTrue(row.revokeButton.isEnabled)
        row.revokeButton.performClick()
        val confirm = requestsSettle { ShadowDialog.getLatestDialog() as? AlertDialog }
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val revoked = list.requestRow("1002") { it.statusText.text.toString() == "Отозвана" }
        assertTrue(!revoked.revokeButton.isEnabled)
    }
}
