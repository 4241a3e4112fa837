package bt

import com.google.firebase.messaging.x_2
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import ru.sellenex.kmp.rpc.rpcmobile.Poll
import ru.sellenex.kmp.rpc.rpcmobile.PollUserVote

// Named only by the uncalled case 0 of bt.FormLambda (saving a poll vote): declared minimally (lead
// rulings 07:31 / 07:42); the signing and saving body is not in the tree.

/** The answers a poll's vote form collected. */
class CalculatorHolder(val choice: List<PollUserVote>)

/**
 * Saves the user's votes on [poll] through [rpc]; [onStatus] gets the text the wait dialog shows.
 * Returns 0 when saved, else an error code the caller reports.
 */
external fun x_2.W(rpc: IRpcMobileSync, poll: Poll, choice: List<PollUserVote>, onStatus: (Any?) -> Any?, flags: Int): Int
