/*
 * Ties one choice to its question and poll details, and maps the stored Russian vote strings to
 * VoteValue.
 */
package app.ui2

import ru.sellenex.kmp.rpc.rpcmobile.PollChoice
import ru.sellenex.kmp.rpc.rpcmobile.PollDetails
import ru.sellenex.kmp.rpc.rpcmobile.PollQuestion

data class VoteChoice(
  val pollDetails: PollDetails,
  val question: PollQuestion,
  val choice: PollChoice,
){
  companion object{
    /**
     * Any other string, including null, gives null.
     */
    fun parseVote(vote: String?): VoteValue? {
      return when(vote) {
        "за" -> VoteValue.YES
        "воздержался" -> VoteValue.ABSTAIN
        "против" -> VoteValue.NO
        else -> null
      }
    }
  }
}
