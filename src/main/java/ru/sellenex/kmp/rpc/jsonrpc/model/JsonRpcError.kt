/*
 * Serializable error record in which every field has a default, so missing keys decode; only id
 * can be reassigned.
 */
package ru.sellenex.kmp.rpc.jsonrpc.model

import kotlinx.serialization.Serializable

@Serializable
data class JsonRpcError(
    var id: Int = 0,
    val code: Int = 0,
    val message: String? = null,
    val data: JsonRpcErrorData? = null
)
