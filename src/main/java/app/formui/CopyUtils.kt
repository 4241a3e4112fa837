/*
 * Reads the whole response body channel into a new DataBuffer, closing the body even if copying
 * fails.
 */
package app.formui

import buffer.DataBuffer
import io.ktor.utils.io.copyTo
import network2.KtorNetworkResponseBody

suspend fun copyAndClose(body: KtorNetworkResponseBody): DataBuffer {
    body.use { closeable ->
        val output = DataBuffer()
        closeable.channel.copyTo(output)
        return output
    }
}
