package ru.sellenex.kmp.rpc.jsonrpc.model

/**
 * Thrown when a response envelope or a required result is missing.
 */
class JsonRpcEmptyException : Exception("JSON-RPC response has no result")
