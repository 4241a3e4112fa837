/*
 * Plain exception that carries only a message and accepts no cause.
 */
package ru.sellenex.kmp.rpc.jsonrpc.model

class JsonRpcAppException(message: String) : Exception(message)
