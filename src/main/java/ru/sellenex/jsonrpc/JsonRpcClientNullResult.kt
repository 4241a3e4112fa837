/*
 * Exception type for an empty request result, with a fixed message.
 */
package ru.sellenex.jsonrpc

class JsonRpcClientNullResult : JsonRpcSystemException("Возвращен пустой результат запроса")
