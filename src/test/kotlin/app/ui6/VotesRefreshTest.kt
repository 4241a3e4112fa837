package app.ui6

import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.button.ScreenState
import app.form.RecyclerFragment
import app.items.ItemAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.mainScreen
import testing.show
import testing.votesRow
import testing.waitFor

/**
 * Issue 6: the open polls and the archive reload on a pull through the first commit's merged callbacks
 * (ScreenBackFunction, ScreenDismissFunction: the list bound to the card manager again), which also hand the lists
 * their disposables. User 1000010 has a poll in each list; nothing on the server changes.
 */
@RunWith(RobolectricTestRunner::class)
class VotesRefreshTest {
    /** Pulls [screen]'s list, confirms, and waits for rows other than those shown before (a row named [name] first). */
    private fun pullReloads(screen: RecyclerFragment, name: String) {
        waitFor(stepMs = 100) { screen.votesRow(name) }
        val rows = (screen.recyclerView!!.adapter as ItemAdapter).items
        val before = rows.first()
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(screen.swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor(stepMs = 100) { rows.firstOrNull()?.takeIf { it !== before && !screen.swipe.isRefreshing } }
    }

    @Test
    fun openPollsAndArchiveReloadOnAPull() {
        val host = mainScreen("+79000000010", "secret10")
        pullReloads(host.show<VotesArchiveFragment>(ScreenState.VOTES), "Ремонт подъезда")
        pullReloads(host.show<ArchiveFragment>(ScreenState.VOTES_HISTORY), "Замена лифта")
    }
}
