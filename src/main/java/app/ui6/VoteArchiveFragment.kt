/*
 * Shows a closed poll as a list with pull-to-refresh. When the host attaches, the current poll
 * message is loaded through the default event bus, and PollSelectHandler mode 0 stores and loads
 * its poll. The adapter is a PollVoteController fed by PollListFunction suppliers, plus
 * PollSelectHandler mode 1 for picking a poll. loadPoll sends a VOTE_POLL request and hands the
 * details or the error to CallbackFunction 23.
 */
package app.ui6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.button.MessageHelper
import app.button.MessageCurrentPoll
import app.button.ScreenState
import app.cards.ActionType
import app.form.RecyclerFragment
import app.formui.addTo
import app.detailcard.CallbackFunction
import io.reactivex.functions.BiConsumer
import app.ui2.PollVoteController
import org.greenrobot.eventbus.EventBus
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.kmp.rpc.rpcmobile.Poll

class VoteArchiveFragment : RecyclerFragment() {
  override val title: String = "Голосование архив"
  override val state: ScreenState = ScreenState.VOTE_CLOSED
  override val isEnabled: Boolean = true
  /**
   * The stored poll is set only by PollSelectHandler mode 0, and refresh reloads it; while it is
   * null, a refresh just stops the spinner.
   */
  var poll: Poll? = null
  override val isMenuSuppressed: Boolean = false

  init {
    confirmMessage = "Обновить страницу?"
  }

  override fun getRefreshAction(): (() -> kotlin.Unit) = { loadPoll(poll) }
  override fun onHostAttached(activity: HostFragmentActivity) {
    MessageHelper.loadAsync(
      EventBus.getDefault(),
      MessageCurrentPoll::class.java,
      PollSelectHandler(this, 0)
    )
  }
  override fun onCreateContent(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) {
    // Picking a poll through PollSelectHandler mode 1 loads it but leaves the stored poll as it
    // was, so a later refresh goes back to the stored one.
    recyclerView?.adapter = PollVoteController(
      PollListFunction(this, 0) as () -> io.reactivex.disposables.CompositeDisposable,
      PollListFunction(this, 1) as () -> android.content.Context,
      PollListFunction(this, 2) as () -> Poll?,
      PollSelectHandler(this, 1),
      PollListFunction(this, 4) as () -> Unit
    )
  }

  /** The screen's pull-to-refresh layout (its loads switch the spinner off). */
  fun refreshLayout(): androidx.swiperefreshlayout.widget.SwipeRefreshLayout = swipe

  fun loadPoll(poll: Poll?) {
    // With no poll there is nothing to request, so the spinner is turned off instead of being left
    // running.
    if (poll == null) {
      swipe.isRefreshing = false
      return
    }
    swipe.isRefreshing = true
    val hostHelper = hostHelper ?: return
    // The details with their results come back to CallbackFunction 23, which shows the poll's rows
    // and turns the spinner off. The subscription is kept in presenterComposite.
    hostHelper.repository.requestWithApi(ActionType.VOTE_POLL, PollDetailsFetcher(poll, 1))
      .subscribe(BiConsumer { details, error -> CallbackFunction(23, this, poll)(details, error) })
      .addTo(takePauseDisposables())
  }
}
