package app.session

import app.cookies.CookieStorage
import app.form.builders.RequestHeaders
import app.network2.JsonRpcHttpRequester
import ru.sellenex.kmp.rpc.jsonrpc.JsonRpcClient

class RpcSession(
    ex: CookieStorage,
    val requestHeaders: RequestHeaders,
    endpointRpcMobile: String,
    endpointOk: String,
    secondaryEndpoint: String? = null,
    newRpcMethods: List<String?> = emptyList()
) {
    /**
     * Both requesters share the cookie storage and headers; the secondary one exists only when
     * secondaryEndpoint is non-null.
     */
    val rpcClient = JsonRpcClient(
        JsonRpcHttpRequester(
            cookieStorage = ex,
            baseUrl = endpointRpcMobile,
            requestHeaders = requestHeaders),
        secondaryEndpoint
            ?.let { endpoint -> JsonRpcHttpRequester(
                cookieStorage = ex,
                baseUrl = endpoint,
                requestHeaders = requestHeaders) },
        newRpcMethods
    )
}
