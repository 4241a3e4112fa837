/*
 * Exception type carrying only an optional message, open for subclassing.
 */
package ru.sellenex.jsonrpc

open class JsonRpcSystemException(message: String?) : Exception(message)
