/*
 * Untyped JSON-RPC reply whose result is re-parsed later into the recorded request type.
 */
package ru.sellenex.jsonrpc

data class JsonRpcResponse (
    var id: Int = 0,
    var jsonrpc: String = "2.0",
    var result: Any? = null,
    var error: JsonRpcError? = null
)
