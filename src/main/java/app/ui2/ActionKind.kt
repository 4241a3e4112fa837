package app.ui2

import android.view.View
import app.dialog2.UiHelper.fromHtml
import app.items.ItemViewHolder
import app.items.RequestToken
import com.google.android.material.chip.ChipGroup
import com.telrotec.mobile.R
import ru.sellenex.kmp.rpc.rpcmobile.Poll

/**
 * Binds a row of the poll screen (PollMessageViews.buildPollItems): a text row (the poll's name,
 * a section label, a question) shows its HTML; the header shows the poll's agenda and dates; a
 * document link shows its description; a choice shows its answer and result, and its vote in the
 * vote panel, whose chips are enabled while the poll is open.
 */
class ActionKind(private val kind: Int, private val getPoll: () -> Poll?) : (ItemViewHolder, Any?) -> Unit {

    override fun invoke(holder: ItemViewHolder, value: Any?) {
        val token = value as RequestToken
        val chipGroup = holder.bottomLayout.findViewById<ChipGroup>(R.id.chip_group_vote)
        // Cleared first, so checking the bound vote below is not taken for the user's vote.
        chipGroup?.tag = null
        val item = token.first as VoteRecyclerItem?
        if (item == null) {
            holder.name.text = (token.second as String? ?: "").fromHtml()
            holder.desc.visibility = View.GONE
            holder.bottomLayout.visibility = View.GONE
            return
        }
        when (item.voteType) {
            VoteType.HEADER -> {
                val poll = item.voteData as Poll
                holder.name.text = (poll.description ?: "").fromHtml()
                holder.desc.text = listOfNotNull(poll.owner, listOfNotNull(poll.begin, poll.end).joinToString(" - "))
                    .filter { it.isNotEmpty() }.joinToString("\n")
                holder.desc.visibility = View.VISIBLE
                holder.bottomLayout.visibility = View.GONE
            }
            VoteType.LINK -> {
                val link = (item.voteData as VoteLink).doc
                holder.name.text = link.description ?: link.url ?: ""
                holder.desc.visibility = View.GONE
                holder.bottomLayout.visibility = View.GONE
            }
            VoteType.YESNO -> {
                val data = item.voteData as VoteChoice
                holder.name.text = data.choice.answer ?: ""
                val caption = data.choice.resultCaption
                holder.desc.text = caption ?: ""
                holder.desc.visibility = if (caption.isNullOrEmpty()) View.GONE else View.VISIBLE
                holder.bottomLayout.visibility = View.VISIBLE
                if (chipGroup != null) {
                    when (VoteChoice.parseVote(data.choice.vote)) {
                        VoteValue.YES -> chipGroup.check(R.id.chip_vote_yes)
                        VoteValue.NO -> chipGroup.check(R.id.chip_vote_no)
                        VoteValue.ABSTAIN -> chipGroup.check(R.id.chip_vote_abstain)
                        null -> chipGroup.clearCheck()
                    }
                    val open = getPoll()?.closed != true
                    for (i in 0 until chipGroup.childCount) chipGroup.getChildAt(i).isEnabled = open
                    chipGroup.tag = data
                }
            }
        }
    }
}
