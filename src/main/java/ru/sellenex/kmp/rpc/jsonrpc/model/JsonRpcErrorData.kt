/*
 * Serializable error detail with an optional exception type name and text, both defaulting to
 * null.
 */
package ru.sellenex.kmp.rpc.jsonrpc.model

import kotlinx.serialization.Serializable

@Serializable
data class JsonRpcErrorData(
    val exceptionTypeName: String? = null,
    val message: String? = null,
)
