/*
 * Generic JSON-RPC response; result and error have no defaults, so under default Json settings
 * decoding fails unless both keys are present.
 */
package ru.sellenex.kmp.rpc.jsonrpc.model

import kotlinx.serialization.Serializable

@Serializable
data class JsonRpcResponse<T>(
    val id: Int = 0,
    val jsonrpc: String = "2.0",
    val result: T?,
    val error: JsonRpcError?,
)
