/*
 * Serializable JSON RPC error object that becomes a JsonRpcException with optional cause.
 */
package ru.sellenex.jsonrpc

import kotlinx.serialization.Serializable

/**
 * объект ошибки json rpc
 */

@Serializable
class JsonRpcError(var id: Int = 0, var code: Int = 0, var message: String? = null, var data: JsonRpcErrorData? = null) {

    fun exception(cause: Throwable? = null): JsonRpcException {
        // A POSSIBLE_ERRORS_RU entry for the code overrides the received message.
        val errorMessage = JsonRpcException.POSSIBLE_ERRORS_RU[code]?.message ?: message
        return JsonRpcException(id, code, errorMessage, cause)
    }

}
