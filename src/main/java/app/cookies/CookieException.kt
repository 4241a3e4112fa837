package app.cookies

/**
 * A failed HTTP answer of the JSON-RPC transport: code is the HTTP status (401 = not signed in),
 * the message the error body or the status text. Unchecked, so that the JSON-RPC client's proxy
 * (JsonRpcFactory) passes it to the caller as it is, not wrapped in an UndeclaredThrowableException.
 */
class CookieException(val code: Int, message: String?) : RuntimeException(message)
