package pollitems

import app.items.ValueHolder
import app.ui2.PollMessageViews
import ru.sellenex.kmp.rpc.rpcmobile.Poll
import ru.sellenex.kmp.rpc.rpcmobile.PollDetails

/** The rows of a poll screen, as the poll list's binder (app.ui2.ActionKind) reads them: PollMessageViews.buildPollItems. */
object PollItems {
    @JvmStatic
    fun build(poll: Poll, details: PollDetails): List<ValueHolder> = PollMessageViews.buildPollItems(poll, details)
}
