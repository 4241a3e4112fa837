package app.ui6

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.button.MessageCurrentPoll
import app.button.MessageHelper
import app.button.ScreenState
import app.cards.ActionType
import app.form.RecyclerFragment
import app.formui.addTo
import app.detailcard.CallbackFunction
import app.ui2.PollVoteController
import io.reactivex.functions.BiConsumer
import org.greenrobot.eventbus.EventBus
import ru.sellenex.android.app.ui.HostFragmentActivity
import ru.sellenex.kmp.rpc.rpcmobile.Poll

class VotePollFragment : RecyclerFragment() {
  override val title: String = "Голосование"
  override val state: ScreenState = ScreenState.VOTE
  override val isEnabled: Boolean = true
  var poll: Poll? = null
  override val isMenuSuppressed: Boolean = false

  init {
    confirmMessage = "Обновить страницу?"
  }

  /**
   * Reloads the stored poll, which is still null until loadAsync delivers one.
   */
  override fun getRefreshAction(): (() -> kotlin.Unit) = { loadPoll(poll) }
  override fun onHostAttached(activity: HostFragmentActivity) {
    // Mode 0 both stores the current poll and loads it as soon as it arrives.
    MessageHelper.loadAsync(
      EventBus.getDefault(),
      MessageCurrentPoll::class.java,
      PollUpdateHandler(this, 0)
    )
  }
  override fun onCreateContent(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) {
    // The controller reads the disposables, the context and the stored poll through suppliers;
    // after a vote or a change the stored poll is loaded again.
    recyclerView?.adapter = PollVoteController(
      PollScreenFunction(this, 1) as () -> io.reactivex.disposables.CompositeDisposable,
      PollScreenFunction(this, 2) as () -> android.content.Context,
      PollScreenFunction(this, 3) as () -> Poll?,
      { loadPoll(poll) },
      PollScreenFunction(this, 0) as () -> Unit
    )
  }

  /** The screen's pull-to-refresh layout (its loads switch the spinner off). */
  fun refreshLayout(): androidx.swiperefreshlayout.widget.SwipeRefreshLayout = swipe

  fun loadPoll(poll: Poll?) {
    if (poll == null) {
      swipe.isRefreshing = false
      return
    }
    swipe.isRefreshing = true
    val hostHelper = hostHelper ?: return
    // The details come back to CallbackFunction 22, which shows the poll's rows and turns the
    // spinner off. The subscription is kept in presenterComposite.
    hostHelper.repository.requestWithApi(ActionType.VOTE_POLL, PollDetailsFetcher(poll!!, 0))
      .subscribe(BiConsumer { details, error -> CallbackFunction(22, this, poll)(details, error) })
      .addTo(takePauseDisposables())
  }
}
