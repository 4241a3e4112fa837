/*
 * Serializable JSON-RPC request whose params are raw byte arrays, each of which may be null.
 */
package ru.sellenex.jsonrpc.bin

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The ByteArray params need a contextual serializer registered in the serializers module, or
 * encoding fails.
 */
@Serializable
data class JsonRpcRequestBin(
        val id: Int = 0,
        var jsonrpc: String = "2.0",
        val method: String,
        val params: List<@Contextual ByteArray?>
)
