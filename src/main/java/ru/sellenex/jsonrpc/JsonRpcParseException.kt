/*
 * Exception for JSON-RPC parse errors, carrying only a message.
 */
package ru.sellenex.jsonrpc

class JsonRpcParseException(errorMessage: String?) : JsonRpcSystemException(errorMessage)
