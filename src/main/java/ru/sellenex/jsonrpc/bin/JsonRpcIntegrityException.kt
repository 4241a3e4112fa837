/*
 * Exception with a message and an optional cause; @JvmOverloads also gives Java callers a
 * message-only constructor.
 */
package ru.sellenex.jsonrpc.bin

class JsonRpcIntegrityException @JvmOverloads constructor(message: String, cause: Throwable? = null) : Exception(message, cause)
