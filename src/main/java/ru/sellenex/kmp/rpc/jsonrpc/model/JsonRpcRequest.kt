package ru.sellenex.kmp.rpc.jsonrpc.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import wl.n_2

@Serializable
data class JsonRpcRequest(
    val id: Int,
    val jsonrpc: String,
    val method: String,
    val params: List<@Contextual n_2?>
)
