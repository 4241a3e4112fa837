/*
 * Models a JSON-RPC request whose nullable byte-array params need a ByteArray serializer
 * registered in the Json instance's serializers module.
 */
package ru.sellenex.kmp.rpc.jsonrpc.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class JsonRpcRequestBin(
    val id: Int = 0,
    val jsonrpc: String = "2.0",
    val method: String,
    val params: List<@Contextual ByteArray?>,
)
