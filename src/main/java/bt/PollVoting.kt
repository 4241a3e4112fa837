package bt

import com.google.firebase.messaging.x_2
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import ru.sellenex.kmp.rpc.rpcmobile.Poll
import ru.sellenex.kmp.rpc.rpcmobile.PollSaveUserVotesResult
import ru.sellenex.kmp.rpc.rpcmobile.PollUserVote

/** The answers a poll's vote form collected (FormLambda kind 0 sends them). */
class CalculatorHolder(val choice: List<PollUserVote>)

/**
 * Saves the user's votes on [poll] (FormLambda kind 0): [onStatus] gets the text the wait dialog
 * shows while the call runs. Returns 0 when the server saved the votes, else the ordinal of its
 * answer (1 WRONG_SIGN, 2 NEED_CERT_RENEW, 3 UNKNOWN or no answer), which the caller reports.
 * The votes go unsigned: the signing step of the original is not in the tree.
 */
@Suppress("UNUSED_PARAMETER")
fun x_2.W(rpc: IRpcMobileSync, poll: Poll, choice: List<PollUserVote>, onStatus: (Any?) -> Any?, flags: Int): Int {
    onStatus("Сохранение голоса")
    val result = rpc.saveUserVotes(choice, poll.uuid, null, null) ?: PollSaveUserVotesResult.UNKNOWN
    return if (result == PollSaveUserVotesResult.SUCCESS) 0 else result.ordinal
}
