/*
 * Carries a JSON-RPC request id and error code, and converts itself into either response type,
 * each holding a JsonRpcError with the same id. The error message callers see is the Russian text
 * for a reserved JSON-RPC 2.0 code when POSSIBLE_ERRORS_RU has that code; otherwise it is the
 * exception's own message. In both conversions the own message is still kept in the error data,
 * next to this class's canonical name. The companion holds the reserved-code tables in English and
 * Russian.
 */
package ru.sellenex.jsonrpc

import ru.sellenex.jsonrpc.bin.JsonRpcResponseBin

/**
 * id and code default to 0, which equals APPLICATION_ERROR_CODE and has no table entry, so such
 * errors keep their own message.
 */
class JsonRpcException(
        val id: Int = 0,
        val code: Int = 0,
        override val message: String? = null,
        cause: Throwable? = null)
    : Exception(message, cause) {

    data class JsonRpcErrorMessage(
            val standard: String,
            val message: String
    )

    /**
     * Переводим ошибки в [JsonRpcResponseBin]
     */
    fun asBinResponse(): JsonRpcResponseBin {
        /**
         * Builds the error data inline with this class's name instead of calling createErrorData.
         * The result is the same, because the class is not open and so the runtime class is always
         * JsonRpcException.
         */
        return JsonRpcResponseBin(
                id = id,
                error = JsonRpcError(
                        id = id,
                        code = code,
                        message = POSSIBLE_ERRORS_RU[code]?.message ?: message,
                        data = JsonRpcErrorData(
                                exceptionTypeName = JsonRpcException::class.java.canonicalName,
                                message = message)))
    }

    /**
     * Переводим ошибки в [JsonRpcResponse]
     */
    fun asResponse(): JsonRpcResponse {
        // Example: code -32601 with message "no foo" gives the Russian method-not-found text as
        // the error message, while data still carries "no foo".
        return JsonRpcResponse(
                id = id,
                error = JsonRpcError(
                        id = id,
                        code = code,
                        message = POSSIBLE_ERRORS_RU[code]?.message ?: message,
                        data = createErrorData(this)))
    }

    companion object {
        const val APPLICATION_ERROR_CODE = 0

        /**
         * Keyed by the reserved codes of the JSON-RPC 2.0 specification; any other code has no
         * entry here.
         */
        val POSSIBLE_ERRORS_EN: Map<Int, JsonRpcErrorMessage> = mapOf(
            -32700 to JsonRpcErrorMessage(
                "JSON RPC 2.0", "Invalid JSON was received by the server. An error occurred on the server while parsing the JSON text."),
            -32600 to JsonRpcErrorMessage(
                "JSON RPC 2.0", "The JSON sent is not a valid Request object."),
            -32601 to JsonRpcErrorMessage(
                "JSON RPC 2.0", "The method does not exist / is not available."),
            -32602 to JsonRpcErrorMessage(
                "JSON RPC 2.0", "Invalid method parameter(s)."),
            -32603 to JsonRpcErrorMessage(
                "JSON RPC 2.0", "Internal JSON-RPC error."))

        val POSSIBLE_ERRORS_RU: Map<Int, JsonRpcErrorMessage> = mapOf(
                -32700 to JsonRpcErrorMessage(
                        "JSON RPC 2.0", "Неверный JSON был получен сервером. При разборе текста JSON на сервере произошла ошибка."),
                -32600 to JsonRpcErrorMessage(
                        "JSON RPC 2.0", "Отправленный JSON не является допустимым объектом запроса."),
                -32601 to JsonRpcErrorMessage(
                        "JSON RPC 2.0", "Метод не существует / недоступен."),
                -32602 to JsonRpcErrorMessage(
                        "JSON RPC 2.0", "Недопустимые параметры метода."),
                -32603 to JsonRpcErrorMessage(
                        "JSON RPC 2.0", "Внутренняя ошибка JSON-RPC."))
    }

    override fun toString(): String {
        return "JsonRpcException(id=$id, code=$code, message=$message, cause=$cause)"
    }
}
