package app.ui6

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.button.ScreenState
import app.items.ItemAdapter
import app.items.ItemViewHolder
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.telrotec.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.mainScreen
import testing.requestsTexts
import testing.show
import testing.current
import testing.votesRow
import testing.waitFor

/** Owners' votes — ServicesFragment's "Голосования" row opens the open polls the server holds; the archive and a poll show. */
@RunWith(RobolectricTestRunner::class)
class VotesTest {
    @Test
    fun servicesOpenTheVotesListAndItsArchive() {
        val host = mainScreen()
        val services = host.show<ServicesFragment>(ScreenState.DETAILS)
        val row = waitFor { services.recyclerView?.findViewHolderForAdapterPosition(0) as ItemViewHolder? }
        assertEquals("Голосования", row.name.text.toString())
        row.rootLayout.performClick()
        val votes = host.current<VotesArchiveFragment>()
        waitFor(stepMs = 100) { requestsTexts(votes.view).firstOrNull { it == "Ремонт подъезда" } }
        val archive = host.show<ArchiveFragment>(ScreenState.VOTES_HISTORY)
        waitFor(stepMs = 100) { archive.emptyText.text.toString().takeIf { it.startsWith("Нет архивных") && !archive.swipe.isRefreshing } }
    }

    @Test
    fun pollOpensFromTheList() {
        val host = mainScreen()
        val votes = host.show<VotesArchiveFragment>(ScreenState.VOTES)
        val row = waitFor(stepMs = 100) {
            (0..3).map { votes.recyclerView?.findViewHolderForAdapterPosition(it) as? ItemViewHolder }
                .firstOrNull { it?.name?.text?.toString() == "Ремонт подъезда" }
        }
        row.rootLayout.performClick()
        val poll = host.current<VotePollFragment>()
        assertEquals("Ремонт подъезда", waitFor(stepMs = 100) { poll.poll }.name)
        val question = "Провести косметический ремонт подъезда в 2027 году?"
        waitFor(stepMs = 100) { requestsTexts(poll.view).firstOrNull { question in it } }
        // A pull asks first (UiHelper's confirm dialog), then loads the poll again.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(poll.swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val dialog = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals("Обновить страницу?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        val rows = (poll.recyclerView!!.adapter as ItemAdapter).items
        val before = rows.first()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor(stepMs = 100) { rows.firstOrNull()?.takeIf { it !== before && !poll.swipe.isRefreshing } }
    }

    /** A vote on a choice: the certificate is asked for and kept, the vote signed with the device key and saved
     * (saveVote); the server checks the signature against the certificate it issued, and the poll shows the vote. */
    @Test
    @Config(qualifiers = "h1600dp") // the poll's choice rows all on screen
    fun voteIsSignedAndSaved() {
        val host = mainScreen("+79000000010", "secret10")
        val votes = host.show<VotesArchiveFragment>(ScreenState.VOTES)
        waitFor(stepMs = 100) { votes.votesRow("Ремонт подъезда") }.rootLayout.performClick()
        val poll = host.current<VotePollFragment>()
        val row = waitFor(stepMs = 100) { poll.votesRow("За") }
        // The vote panel spans its row less the 24 px margins it is pinned with.
        assertEquals(row.bottomLayout.width - 48, row.bottomLayout.findViewById<ChipGroup>(R.id.chip_group_vote).width)
        row.bottomLayout.findViewById<Chip>(R.id.chip_vote_yes).performClick()
        val voted = waitFor(stepMs = 100) { poll.votesRow("За")?.takeIf { it.desc.text.toString() == "1 голос(ов)" } }
        assertEquals(R.id.chip_vote_yes, voted.bottomLayout.findViewById<ChipGroup>(R.id.chip_group_vote).checkedChipId)
        // A tap on the row of a choice not voted for moves the vote there.
        poll.votesRow("Против")!!.rootLayout.performClick()
        val moved = waitFor(stepMs = 100) { poll.votesRow("Против")?.takeIf { it.desc.text.toString() == "1 голос(ов)" } }
        assertEquals(R.id.chip_vote_yes, moved.bottomLayout.findViewById<ChipGroup>(R.id.chip_group_vote).checkedChipId)
        assertEquals("0 голос(ов)", poll.votesRow("За")!!.desc.text.toString())
    }

    /** The archive lists a closed poll; it opens with each choice's result, and its vote chips stay disabled. */
    @Test
    @Config(qualifiers = "h1600dp")
    fun closedPollShowsItsResultsFromTheArchive() {
        val host = mainScreen("+79000000010", "secret10")
        val archive = host.show<ArchiveFragment>(ScreenState.VOTES_HISTORY)
        waitFor(stepMs = 100) { archive.votesRow("Замена лифта") }.rootLayout.performClick()
        val poll = host.current<VoteArchiveFragment>()
        val yes = waitFor(stepMs = 100) { poll.votesRow("За") }
        assertEquals("2 голос(ов)", yes.desc.text.toString())
        assertEquals("1 голос(ов)", poll.votesRow("Против")!!.desc.text.toString())
        assertFalse(yes.bottomLayout.findViewById<Chip>(R.id.chip_vote_yes).isEnabled)
    }
}
