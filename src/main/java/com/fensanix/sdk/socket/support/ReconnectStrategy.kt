package com.fensanix.sdk.socket.support

/** How long the socket waits before it connects again. */
interface ReconnectStrategy {
    fun delaySeconds(): Long
}

class DefaultReconnectStrategy : ReconnectStrategy {
    override fun delaySeconds(): Long = 5L
}
