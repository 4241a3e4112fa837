@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import io.ktor.client.engine.cio.Endpoint
import io.ktor.network.sockets.Connection
import io.ktor.network.sockets.InetSocketAddress
import io.ktor.network.sockets.SocketAddress
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel

/**
 * ktor CIO's completion handler of a dedicated request (Endpoint.makeDedicatedRequest's
 * invokeOnCompletion lambda: cancels the input, closes the output and the socket, releases the
 * connection), under the name ActionDispatcher mode 2 calls; it runs ktor's own lambda.
 */
internal fun Endpoint.Companion.k(
    input: ByteReadChannel,
    output: ByteWriteChannel,
    connection: Connection,
    endpoint: Endpoint,
    address: SocketAddress,
    cause: Throwable?,
): Any? = Endpoint::class.java.getDeclaredMethod(
    "makeDedicatedRequest\$lambda\$0",
    ByteReadChannel::class.java,
    ByteWriteChannel::class.java,
    Connection::class.java,
    Endpoint::class.java,
    InetSocketAddress::class.java,
    Throwable::class.java,
).apply { isAccessible = true }.invoke(null, input, output, connection, endpoint, address, cause)
