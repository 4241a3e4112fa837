package pollitems

import app.items.ValueHolder
import ru.sellenex.kmp.rpc.rpcmobile.Poll
import ru.sellenex.kmp.rpc.rpcmobile.PollDetails

/** The rows of a poll screen: the poll itself, then each of its questions. */
object PollItems {
    @JvmStatic
    fun build(poll: Poll, details: PollDetails): List<ValueHolder> =
        listOf(ValueHolder(poll)) + details.questions.orEmpty().filterNotNull().map { ValueHolder(it) }
}
