/*
 * Exception rebuilt from error data, keeping the type name in data.
 */
package ru.sellenex.jsonrpc

class JsonRpcErrorDataException(
        message: String?,
        val data: String?)
    : JsonRpcSystemException(message)
