package app.rpc

import ru.sellenex.kmp.rpc.jsonrpc.JsonRpcClient

/**
 * A setting applied to the JSON-RPC client before a call (RpcCallLambda case 1 applies kind 13
 * before it asks for the child services). What kind 13 sets is not known, so it changes nothing.
 */
class RpcSetup(private val kind: Int) : (JsonRpcClient) -> Unit {
    override fun invoke(client: JsonRpcClient) {}
}
