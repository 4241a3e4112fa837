/*
 * Casts its argument to IRpcMobileSync and returns the details for the held poll by its uuid,
 * whatever the mode; a null uuid throws.
 */
package app.ui6

import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync
import ru.sellenex.kmp.rpc.rpcmobile.Poll

class PollDetailsFetcher(val poll: Poll, private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        val svc = p0 as IRpcMobileSync
        when (mode) {
            0 -> {
                return svc.getPollDetails(poll.uuid!!)
            }
            else -> {
                return svc.getPollDetails(poll.uuid!!)
            }
        }
    }
}
