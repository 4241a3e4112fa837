/*
 * Builds an error response for a malformed server reply, using code 511 and the given index as
 * both response and error id.
 */
@file:JvmName("JsonRpcExceptionKt")

package ru.sellenex.jsonrpc

/**
 * неверно сформированный ответ от сервера
 */
fun illegalFormatResponse(
    index: Int,
    body: String?
): JsonRpcResponse {
    return JsonRpcResponse().apply {
        id = index
        error = JsonRpcError().apply {
            id = index
            code = 511
            // A null body is replaced by a fixed fallback text. An empty body is kept as is.
            message = body ?: "Пустой ответ от сервера, попробуйте позднее"
            data = createErrorData(JsonRpcParseException(body))
        }
    }
}
