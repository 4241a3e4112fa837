/*
 * Serializable error details holding a throwable's type name and message, which cause() turns back
 * into an exception.
 */
package ru.sellenex.jsonrpc

import kotlinx.serialization.Serializable

@Serializable
class JsonRpcErrorData(
        var exceptionTypeName: String? = null,
        var message: String? = null)
{
    /**
     * The type name goes into the exception's data field, not its message.
     */
    fun cause(): JsonRpcErrorDataException {
        return JsonRpcErrorDataException(message, exceptionTypeName)
    }
    override fun toString(): String {
        return "JsonRpcErrorData(exceptionTypeName='$exceptionTypeName', message=$message)"
    }

}
