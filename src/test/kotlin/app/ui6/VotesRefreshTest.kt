package app.ui6

import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.button.ScreenState
import app.form.RecyclerFragment
import app.items.ItemAdapter
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.mainScreen
import testing.runDueTasks
import testing.show
import testing.votesRow
import testing.waitFor

/**
 * The open polls and the archive reload on a pull through the first commit's merged callbacks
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
        pull(screen, AlertDialog.BUTTON_POSITIVE)
        waitFor(stepMs = 100) { rows.firstOrNull()?.takeIf { it !== before && !screen.swipe.isRefreshing } }
    }

    /** Pulls [screen]'s list as a finger does (the spinner shows, then the confirm dialog) and answers with [button]. */
    private fun pull(screen: RecyclerFragment, button: Int) {
        screen.swipe.isRefreshing = true
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(screen.swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }.getButton(button).performClick()
        runDueTasks() // the dialog hands the answer on through the main looper
    }

    @Test
    fun openPollsAndArchiveReloadOnAPull() {
        val host = mainScreen("+79000000010", "secret10")
        pullReloads(host.show<VotesArchiveFragment>(ScreenState.VOTES), "Ремонт подъезда")
        pullReloads(host.show<ArchiveFragment>(ScreenState.VOTES_HISTORY), "Замена лифта")
        // A poll screen whose current poll has not come: a declined pull stops the spinner, a confirmed one has
        // nothing to load and stops it too.
        val poll = host.show<VotePollFragment>(ScreenState.VOTE)
        pull(poll, AlertDialog.BUTTON_NEGATIVE)
        assertFalse(poll.swipe.isRefreshing)
        pull(poll, AlertDialog.BUTTON_POSITIVE)
        assertFalse(poll.swipe.isRefreshing)
    }
}
