/*
 * One JSON-RPC 2.0 call. The transient type field holds the return type used to parse the reply.
 */
package ru.sellenex.jsonrpc

import java.lang.reflect.Type

data class JsonRpcRequest (
    @Transient
    var type: Type = JsonRpcRequest::class.java,
    var id: Int = 0,
    @Suppress("PropertyName")
    var jsonrpc: String = "2.0",
    var method: String="",
    var params: List<Any> = emptyList()
)
