package app.network2

import java.net.InetSocketAddress
import java.net.Socket

object NetworkUtils {
    /**
     * True when a TCP connection to host:port opens within five seconds.
     */
    fun checkServerAvailability(host: String, port: Int): Boolean =
        runCatching { Socket().use { it.connect(InetSocketAddress(host, port), 5000) } }.isSuccess
}
