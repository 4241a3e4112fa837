package app.cookies

/**
 * A failed HTTP answer of the JSON-RPC transport: code is the HTTP status (401 = not signed in),
 * the message the error body or the status text.
 */
class CookieException(val code: Int, message: String?) : Exception(message)
