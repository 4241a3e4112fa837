/*
 * Wraps a response byte channel; closing it cancels the channel.
 */
package network2

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.cancel

data class KtorNetworkResponseBody(
    val channel: ByteReadChannel
) : AutoCloseable {

    override fun close() {
        channel.cancel()
    }

}
