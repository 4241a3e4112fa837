/*
 * Turns a cached response to and from a line-based text format: a status line, two timestamp
 * lines, a header-count line, then one "key:value" line per header value. The reader takes fields
 * purely by position, so writeCacheEntry and readCacheEntry must keep the same order. The reader
 * rebuilds headers with lowercased keys and passes null for the last two NetworkResponse
 * arguments.
 */
package app.util2

import buffers.LineSink
import buffers.LineSource
import network.NetworkResponse
import network.ResponseHeaders

class CacheEntrySerializer {
    companion object {

        @JvmStatic
        fun readCacheEntry(source: LineSource): NetworkResponse {
            // Each numeric line goes through toInt or toLong, so a non-numeric line throws
            // NumberFormatException.
            val url = source.readLineStrict(Long.Companion.MAX_VALUE).toInt()
            val requestDetails = source.readLineStrict(Long.Companion.MAX_VALUE).toLong()
            val requestValues = source.readLineStrict(Long.Companion.MAX_VALUE).toLong()
            val headers = mutableMapOf<String, MutableList<String>>()
            // This counts header lines, not distinct keys: a key with two values counts twice,
            // matching the total that writeCacheEntry writes.
            val count = source.readLineStrict(Long.Companion.MAX_VALUE).toInt()

            repeat(count) {
                val line = source.readLineStrict(Long.Companion.MAX_VALUE)
                val colonIndex = line.indexOf(':')
                if (colonIndex == -1) throw IllegalArgumentException("Unexpected header: $line")
                val key = line.substring(0, colonIndex).trim()
                // Splitting at the first colon lets values contain colons, and only the key is
                // trimmed, so "Age: 5" gives key "age" and value " 5".
                val value = line.substring(colonIndex + 1)
                headers.getOrPut(key.lowercase()) { mutableListOf() }.add(value)
            }

            return NetworkResponse(
                url,
                requestDetails,
                requestValues,
                ResponseHeaders(headers.toMap()),
                null,
                null,
            )
        }

        @JvmStatic
        fun writeCacheEntry(entry: NetworkResponse, sink: LineSink) {
            sink.writeDecimal(entry.code.toLong())
            sink.writeByte('\n'.code)
            sink.writeDecimal(entry.requestMillis)
            sink.writeByte('\n'.code)
            sink.writeDecimal(entry.responseMillis)
            sink.writeByte('\n'.code)
            val headers = entry.headers.map.entries
            val total = headers.sumOf { it.value.size }
            sink.writeDecimal(total.toLong())
            sink.writeByte('\n'.code)

            headers.forEach { (key, values) ->
                values.forEach { value ->
                    sink.writeText(key)
                    sink.writeText(":")
                    sink.writeText(value)
                    sink.writeByte('\n'.code)
                }
            }
        }
    }
}
