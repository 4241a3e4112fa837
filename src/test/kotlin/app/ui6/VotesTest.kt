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
import testing.mainScreen
import testing.show
import testing.requestsTexts
import testing.requestsSettle

/** Issue 12: owners' votes — ServicesFragment's "Голосования" row opens the open polls the server holds; the archive shows. */
@RunWith(RobolectricTestRunner::class)
class VotesTest {
    @Test
    fun servicesOpenTheVotesList() {
        val host = mainScreen()
        val services = host.show<ServicesFragment>(ScreenState.DETAILS)
        val row = requestsSettle { services.recyclerView?.findViewHolderForAdapterPosition(0) as ItemViewHolder? }
        assertTrue(row.name.text == "Голосования")
        row.rootLayout.performClick()
        val votes = host.current<VotesArchiveFragment>()
        requestsSettle { requestsTexts(votes.view).firstOrNull { it == "Ремонт подъезда" } }
        val archive = host.show<ArchiveFragment>(ScreenState.VOTES_HISTORY)
        requestsSettle { archive.emptyText.text.toString().takeIf { it.startsWith("Нет архивных") && !archive.swipe.isRefreshing } }
    }

    @Test
    fun pollOpensFromTheList() {
        val host = mainScreen()
        MessageHelper.navigate(EventBus.getDefault(), ScreenState.VOTES, null)
        val votes = host.current<VotesArchiveFragment>()
        val row = requestsSettle {
            (0..3).map { votes.recyclerView?.findViewHolderForAdapterPosition(it) as? ItemViewHolder }
                .firstOrNull { it?.name?.text?.toString() == "Ремонт подъезда" }
        }
        row.rootLayout.performClick()
        val poll = host.current<VotePollFragment>()
        assertTrue(requestsSettle { poll.poll }.name == "Ремонт подъезда")
    }
}
