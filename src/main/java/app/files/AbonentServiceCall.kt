/*
 * Wraps three bind-related actions in one callable picked by mode: a confirmation callback that
 * unbinds the item only when passed true, and RPC calls that unbind or bind the item's guids for
 * the PAN from requireCurrentPan. Only the bind branch returns the RPC result; the others yield
 * Unit.
 */
package app.files

import core.TaskContext
import ru.sellenex.kmp.rpc.rpcmobile.IRpcMobileSync

// Mode 0: unbind confirmation callback, 1: unbind request, otherwise: bind request.
class AbonentServiceCall(
    val state: TaskContext,
    val item: AddItem,
    val mode: Int
) : (Any?) -> Any?{
    override fun invoke(arg1: Any?): Any? {
        return when (mode) {
            0 -> {
                val bind = arg1 as Boolean
                if (bind) {
                    state.unbindItem(item)
                }
                Unit
            }
            1 -> {
                val rpc = arg1 as IRpcMobileSync
                rpc.unbindAbonentService(state.service().requireCurrentPan(), item.guids)
                Unit
            }
            else -> {
                val rpc = arg1 as IRpcMobileSync
                return rpc.bindAbonentService(state.service().requireCurrentPan(), item.guids)
            }
        }
    }

}
