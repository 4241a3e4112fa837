/*
 * Ties the async calls to a JsonRpcClient; setupRpc runs the given lambda with that client as
 * receiver.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import ru.sellenex.kmp.rpc.jsonrpc.JsonRpcClient

interface IRpcMobileSrv : IRpcMobileAsync {
    fun setupRpc(call: JsonRpcClient.() -> Unit) {
        rpc.apply(call)
    }
    val rpc: JsonRpcClient
}
