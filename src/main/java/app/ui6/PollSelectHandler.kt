/*
 * Feeds a poll into VoteArchiveFragment. Mode 0 takes a MessageCurrentPoll, stores its poll on the
 * fragment and loads it. Any other mode takes a bare Poll and loads it without storing it.
 */
package app.ui6

import app.button.MessageCurrentPoll
import ru.sellenex.kmp.rpc.rpcmobile.Poll

class PollSelectHandler(
    val fragment: VoteArchiveFragment,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
    when (mode) {
    0 -> {
        val param: MessageCurrentPoll = param as MessageCurrentPoll
        fragment.poll = param.poll
        fragment.loadPoll(poll = param.poll)
      }
      else -> {
        val param: Poll = param as Poll
        fragment.loadPoll(poll = param)
      }
    }
  }
}
