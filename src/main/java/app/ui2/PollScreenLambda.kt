/*
 * Handles a tap on a poll list row passed as a RequestToken. Link rows open their document URL.
 * Yes/no rows on an open, single-choice question rewrite the vote strings of the question's
 * choices, then send the vote through PollMessageViews.saveVote. The poll, context and disposables
 * are fetched from the supplied functions on each tap, not captured when the handler is built.
 */
package app.ui2

import android.content.Context
import app.dialog2.UiHelper
import app.items.ItemViewHolder
import app.items.RequestToken
import io.reactivex.disposables.CompositeDisposable
import ru.sellenex.kmp.rpc.rpcmobile.Poll
import ru.sellenex.kmp.rpc.rpcmobile.PollDetails

internal class PollScreenLambda(
  private val getPoll: () -> Poll?,
  private val getActivity: () -> Context,
  private val getDisposables: () -> CompositeDisposable,
  private val load: (MutableList<PollDetails>?) -> Unit,
  private val onChanged: () -> Unit,
  private val holder: ItemViewHolder,
) : (RequestToken) -> Unit
{
  override fun invoke(rt: RequestToken)
  {
    // A token whose first element is null is ignored; a non-null value of another type fails the
    // cast.
    val item = rt.first as VoteRecyclerItem?
    if (item != null) {
      val voteData = item.voteData
      when (item.voteType) {
        VoteType.LINK -> {
          val link = (voteData as VoteLink).doc
          val url  = link.url
          if(url != null) {
            UiHelper.openLink(holder.context, url)
          }
        }
        VoteType.YESNO -> {
          val poll = getPoll.invoke()
          // A null closed flag counts as open, and a null multiChoices flag below counts as single
          // choice.
          if(poll != null && poll.closed != true) {
            val vd2 = voteData as VoteChoice
            if (vd2.question.multiChoices != true) {
              val choice = vd2.choice
              // With choices A, B and C all unset, tapping A marks B and C as abstaining, and then
              // the null branch below gives A a yes.
              if (choice.vote == null) {
                vd2.question?.choices?.filterNotNull()?.filter { it !== choice }?.forEach {
                  it.vote = VoteValue.ABSTAIN.vote
                }
              }
              val choiceVote = VoteChoice.parseVote(choice.vote)
              // single-choice question: the other choices are marked as against
              val newVote = when (choiceVote) {
                null -> VoteValue.YES
                VoteValue.YES -> {
                  vd2.question?.choices?.filterNotNull()?.forEach {
                    it.vote = VoteValue.NO.vote
                  }
                  VoteValue.YES
                }
                VoteValue.NO -> {
                  vd2.question?.choices?.filterNotNull()?.forEach {
                    it.vote = VoteValue.NO.vote
                  }
                  VoteValue.YES
                }
                // Tapping an abstaining choice sets every choice of the question to abstain,
                // including the tapped one.
                VoteValue.ABSTAIN -> {
                  vd2.question?.choices?.filterNotNull()?.forEach {
                    it.vote = VoteValue.ABSTAIN.vote
                  }
                  VoteValue.ABSTAIN
                }
              }
              choice.vote = newVote.vote
              PollMessageViews.saveVote(getActivity.invoke(), poll, vd2, getDisposables.invoke(), load, onChanged)
            }
          }
        }
        else -> {}
      }
    }
  }
}
