package app.network2

/**
 * A transport failure of a JSON-RPC call (no HTTP answer); the message names the call and the cause.
 */
class RpcException(message: String) : Exception(message)
