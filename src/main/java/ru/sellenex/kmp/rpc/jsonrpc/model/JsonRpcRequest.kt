/*
 * Serializable request with no defaults, so all four keys must be present when decoding; params
 * may hold null entries.
 */
package ru.sellenex.kmp.rpc.jsonrpc.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class JsonRpcRequest(
    val id: Int,
    val jsonrpc: String,
    val method: String,
    val params: List<JsonElement?>
)
