/*
 * Wraps a RequestBody to report upload progress. The delegate writes through a counting sink that
 * reports the running byte total after each write, while the length and content type pass through
 * unchanged.
 */
package com.fensanix.sdk.network.retrofit

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class CountingRequestBody(
    private val delegate: RequestBody,
    private val onProgressUpdate: (Long) -> Unit
) : RequestBody() {

    override fun contentLength(): Long {
        return delegate.contentLength()
    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        val countingSink = CountingSink(sink, onProgressUpdate)
        val bufferedSink = countingSink.buffer()
        delegate.writeTo(bufferedSink)
        // Flushing pushes the last buffered bytes through CountingSink so the final total is
        // reported.
        bufferedSink.flush()
    }

    inner class CountingSink(
        delegate: Sink,
        val onProgressUpdate: (Long) -> Unit
    ) : ForwardingSink(delegate) {
        private var bytesWritten: Long = 0

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            // Running total: writes of 8192 and then 100 bytes report 8192 and then 8292.
            bytesWritten += byteCount
            onProgressUpdate(bytesWritten)
        }
    }
}
