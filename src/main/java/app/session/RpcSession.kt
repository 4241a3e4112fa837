/*
 * Builds a JSON-RPC client from a primary HTTP requester and an optional secondary one. Both
 * requesters share the cookie storage and the header supplier.
 */
package app.session

import app.cookies.CookieStorage
import app.network2.JsonRpcHttpRequester
import ru.sellenex.kmp.rpc.jsonrpc.JsonRpcClient

class RpcSession(
    ex: CookieStorage,
    val requestHeaders: () -> Map<String, String>,
    endpointRpcMobile: String,
    endpointOk: String,
    secondaryEndpoint: String? = null,
    newRpcMethods: List<String> = emptyList()
) {
    /**
     * A secondary requester is built only when secondaryEndpoint is non-null; otherwise null is
     * passed.
     */
    val rpcClient = JsonRpcClient(
        JsonRpcHttpRequester(
            cookiesStorage = ex,
            endpoint = endpointRpcMobile,
            requestHeaders = requestHeaders),
        secondaryEndpoint
            ?.let { endpoint -> JsonRpcHttpRequester(
                cookiesStorage = ex,
                endpoint = endpoint,
                requestHeaders = requestHeaders) },
        newRpcMethods
    )
}
