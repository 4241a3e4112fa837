package app.network2

/**
 * A transport failure of a JSON-RPC call (no HTTP answer); the message names the call and the cause.
 * [details] is the longer description an error screen can unfold (none unless the thrower gives one).
 */
class RpcException(message: String, val details: String = "") : Exception(message)
