/*
 * Makes one mobile RPC call chosen by mode. Mode 0 checks route-card access, treating exceptions
 * or null as false. Modes 1 and 2 call messageReaded with 2 and 1, and other modes fetch the Jivo
 * token.
 */
package app.cards

import app.CommonApi

class SessionRequestLambda(private val mode: Int, private val key: String) {

    suspend fun invokeSuspend(receiver: CommonApi): Any? {
        return when (mode) {
            0 -> runCatching { receiver.iRpcMobile.isRouteCardAccessible(key) }.getOrNull() == true
            1 -> receiver.iRpcMobile.messageReaded(key, 2)
            2 -> receiver.iRpcMobile.messageReaded(key, 1)
            else -> receiver.iRpcMobile.getJivoToken(key)
        }
    }
}
