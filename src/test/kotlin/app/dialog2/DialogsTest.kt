package app.dialog2

import android.Manifest
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.files.GroupAddItem
import app.util2.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.sellenex.android.app.ui.HostFragmentActivity
import testing.dialogsTkoRow
import testing.dialogsTexts
import testing.mainScreen
import testing.requestRow
import testing.requestsList
import testing.requestsTexts
import testing.runApp
import testing.signIn
import testing.waitFor

/** The UiHelper dialogs where the program shows them. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /** A service attached meanwhile elsewhere: the progress dialog, then the server's refusal in the error dialog (handleError). */
    @Test
    fun aFailedBindShowsItsProgressThenTheServersError() {
        val host = mainScreen("+79000000019", "secret19")
        val row = host.dialogsTkoRow()
        runApp { AppComponent.get(host).presenter.syncService.rpcMobile.bindAbonentService("1000019", listOf("svc-waste")) }
        row.toggle.performClick()
        val error = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && "Внимание" in dialogsTexts(it) } }
        assertEquals(listOf("Внимание", "Услуга уже подключена", "Ок"), dialogsTexts(error))
        val progress = ShadowDialog.getShownDialogs().single { "Подключение Вывоз ТКО..." in dialogsTexts(it) }
        assertFalse(progress.isShowing)
        assertEquals(0, (row.toggle.tag as GroupAddItem).item!!.bindState)
    }

    /** On API 33+, when a reason is due first, an ok/cancel dialog gives it and "Разрешить" asks for the permission. */
    @Test
    fun notificationsAreExplainedBeforeTheyAreAsked() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        // Created only, as in HostFragmentActivityTest: the deferred start-up steps would ask for the location next.
        val host = Robolectric.buildActivity(HostFragmentActivity::class.java, signIn()).create().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Разрешите показ уведомлений чтобы получить весь функционал приложения", dialogsTexts(dialog)[1])
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Task by task: the deferred start-up steps ask for the location soon after.
        val looper = shadowOf(Looper.getMainLooper())
        assertTrue((1..50).any { !looper.isIdle && looper.runOneTask().let { true } &&
            shadowOf(host).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.POST_NOTIFICATIONS) == true })
    }

    /** A request's status card lists its statuses in a list dialog (UiHelper.createListDialog); the list needs a phone-sized screen. */
    @Test
    @Config(qualifiers = "h740dp")
    fun aRequestsStatusesShowInAListDialog() {
        val list = requestsList()
        list.requestRow("101 Кухня").statusCard.performClick()
        val dialog = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        val rows = waitFor { dialog.findViewById<RecyclerView>(com.telrotec.mobile.R.id.dialog_recycler_view)?.takeIf { it.childCount > 0 } }
        assertEquals(listOf("Принята"), requestsTexts(rows).filter { it == "Принята" })
    }
}
