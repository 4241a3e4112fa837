/*
 * SaldoFetcher, for kind 0, fetches the current saldo for payId over RPC, or an empty map on null.
 * Other kinds start a fling for payId on the owner's state.
 */
package app.cards

import app.CommonApi
import app.flow2.FlingOwner
import app.flow2.FlingState

class SaldoFetcher(private val kind: Int, private val payId: Long) : suspend (Any?) -> Any? {

    override suspend operator fun invoke(param: Any?): Any? = when(kind){
        // payId is sent as its decimal string, so 42L becomes "42".
        0 -> (param as CommonApi).iRpcMobile.getCurrentSaldoByPay("$payId") ?: emptyMap<String, Any?>()

        else -> {
            val state = (param as FlingOwner).state
            FlingState.fling(state, state.flingMode, payId, 1)
            Unit
        }
    }
}
