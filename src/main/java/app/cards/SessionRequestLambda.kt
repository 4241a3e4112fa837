package app.cards

import app.CommonApi

/**
 * Any failure from the route check counts as not accessible; only true passes.
 */
class SessionRequestLambda(private val mode: Int, private val key: String) {

    suspend fun invokeSuspend(receiver: CommonApi): Any? {
        return when (mode) {
            0 -> runCatching { receiver.rpcMobile.isRouteCardAccessible(key) }.getOrNull() == true
            1 -> receiver.rpcMobile.messageReaded(key, 2)
            2 -> receiver.rpcMobile.messageReaded(key, 1)
            else -> receiver.rpcMobile.getJivoToken(key)
        }
    }
}
