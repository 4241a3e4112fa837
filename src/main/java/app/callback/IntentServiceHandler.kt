package app.callback

import android.content.Context
import app.ui2.PollMessageViews
import app.ui2.VoteChoice
import app.ui2.VoteValue
import com.google.android.material.chip.ChipGroup
import com.telrotec.mobile.R
import io.reactivex.disposables.CompositeDisposable
import ru.sellenex.kmp.rpc.rpcmobile.Poll
import ru.sellenex.kmp.rpc.rpcmobile.PollDetails

/**
 * The vote panel's chip listener (ActionDispatcher mode 0): the checked chip becomes the vote of
 * the choice the row is bound to (the chip group's tag, set by ActionKind), which is then saved.
 * A single-choice question's other choices are marked against when this one is voted for.
 */
@Suppress("DEPRECATION")
class IntentServiceHandler(
    private val getPoll: () -> Poll?,
    private val getActivity: () -> Context,
    private val getDisposables: () -> CompositeDisposable,
    private val load: (MutableList<PollDetails>?) -> Unit,
    private val onChanged: () -> Unit,
) : ChipGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        // No tag while the row is being bound: the chip was checked by the binder, not the user.
        val data = group.tag as VoteChoice? ?: return
        val vote = when (checkedId) {
            R.id.chip_vote_yes -> VoteValue.YES
            R.id.chip_vote_no -> VoteValue.NO
            R.id.chip_vote_abstain -> VoteValue.ABSTAIN
            else -> return
        }
        val poll = getPoll() ?: return
        // A null closed flag counts as open.
        if (poll.closed == true) return
        if (data.question.multiChoices != true && vote == VoteValue.YES) {
            data.question.choices?.filterNotNull()?.forEach { it.vote = VoteValue.NO.vote }
        }
        data.choice.vote = vote.vote
        PollMessageViews.saveVote(getActivity(), poll, data, getDisposables(), load, onChanged)
    }
}
