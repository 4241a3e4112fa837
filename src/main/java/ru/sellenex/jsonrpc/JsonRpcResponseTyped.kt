/*
 * JSON-RPC reply with a result of type T. It is a plain class with a hand-written toString, so no
 * equals or copy are generated.
 */
package ru.sellenex.jsonrpc

class JsonRpcResponseTyped<T> (
    var id: Int = 0,
    var jsonrpc: String = "2.0",
    var result: T? = null,
    var error: JsonRpcError? = null
) {
    override fun toString(): String {
        return "JsonRpcResponseTyped(id=$id, jsonrpc='$jsonrpc', result=$result, error=$error)"
    }
}
