package app.ui6

import app.button.MessageHelper
import app.button.ScreenState
import org.greenrobot.eventbus.EventBus
import app.items.ItemViewHolder
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.current
import testing.openHost
import testing.show
import testing.texts
import testing.settle

/** Issue 12: owners' votes — ServicesFragment's "Голосования" row opens the open polls the server holds; the archive shows. */
@RunWith(RobolectricTestRunner::class)
class VotesTest {
    @Test
    fun servicesOpenTheVotesList() {
        val host = openHost()
        val services = host.show<ServicesFragment>(ScreenState.DETAILS)
        val row = settle { services.recyclerView?.findViewHolderForAdapterPosition(0) as ItemViewHolder? }
        assertTrue(row.name.text == "Голосования")
        row.rootLayout.performClick()
        val votes = host.current<VotesArchiveFragment>()
        settle { texts(votes.view).firstOrNull { it == "Ремонт подъезда" } }
        val archive = host.show<ArchiveFragment>(ScreenState.VOTES_HISTORY)
        settle { archive.emptyText.text.toString().takeIf { it.startsWith("Нет архивных") && !archive.swipe.isRefreshing } }
    }

    @Test
    fun pollOpensFromTheList() {
        val host = openHost()
        MessageHelper.navigate(EventBus.getDefault(), ScreenState.VOTES, null)
        val votes = host.current<VotesArchiveFragment>()
        val row = settle {
            (0..3).map { votes.recyclerView?.findViewHolderForAdapterPosition(it) as? ItemViewHolder }
                .firstOrNull { it?.name?.text?.toString() == "Ремонт подъезда" }
        }
        row.rootLayout.performClick()
        val poll = host.current<VotePollFragment>()
        assertTrue(settle { poll.poll }.name == "Ремонт подъезда")
    }
}
