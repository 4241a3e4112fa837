/*
 * Serializable JSON-RPC response carrying binary result bytes or an error, both null by default.
 */
package ru.sellenex.jsonrpc.bin

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sellenex.jsonrpc.JsonRpcError

/**
 * Result bytes rely on a registered contextual ByteArray serializer, as request params do.
 */
@Serializable
class JsonRpcResponseBin(
        var id: Int = 0,
        var jsonrpc: String = "2.0",
        var result: @Contextual ByteArray? = null,
        var error: JsonRpcError? = null
)
