package com.fensanix.sdk.socket

/** What the socket service does with a connection failure: log it and plan a reconnect. */
fun interface SocketErrorHandler {
    fun onError(error: Throwable)
}
