package app.network

import java.io.InputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/**
 * A request body streamed from an input stream of unknown length; it can be written once.
 */
class InputStreamRequestBody(private val type: MediaType, private val input: InputStream) : RequestBody() {
    override fun contentType(): MediaType = type

    override fun writeTo(sink: BufferedSink) {
        input.source().use { sink.writeAll(it) }
    }
}
