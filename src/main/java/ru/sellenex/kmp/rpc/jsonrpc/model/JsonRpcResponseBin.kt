/*
 * Serializable JSON-RPC response whose result is raw bytes, passed through a contextual
 * serializer; version defaults to "2.0".
 */
package ru.sellenex.kmp.rpc.jsonrpc.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
class JsonRpcResponseBin(
    val id: Int = 0,
    val jsonrpc: String = "2.0",
    @Contextual
    val result: ByteArray? = null,
    val error: JsonRpcError? = null,
)
