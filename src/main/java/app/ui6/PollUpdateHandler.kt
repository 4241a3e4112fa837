/*
 * Loads a poll into the VotePollFragment. With captureState 0, the argument is a
 * MessageCurrentPoll whose poll is also stored on the fragment; otherwise, it is loaded directly
 * as a Poll.
 */
package app.ui6

import app.button.MessageCurrentPoll
import ru.sellenex.kmp.rpc.rpcmobile.Poll

class PollUpdateHandler(private val vote: VotePollFragment, private val captureState: Int) : Function1<Any?, Unit> {

    override fun invoke(p0: Any?) {
        when (captureState) {
            0 -> {
                val result = p0 as MessageCurrentPoll
                vote.poll = result.poll
                vote.loadPoll(result.poll)
            }

            else -> {
                vote.loadPoll(p0 as Poll)
            }
        }
    }
}
