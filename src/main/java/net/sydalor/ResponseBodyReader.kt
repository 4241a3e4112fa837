/*
 * Reads an OkHttp response body into a string and un-gzips it when the response's Content-Encoding
 * header says gzip. readResponseBody checks for a body, then hands its byte stream to readStream,
 * which decodes UTF-8 text line by line.
 */
package net.sydalor

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.zip.GZIPInputStream

import okhttp3.Response

object ResponseBodyReader {
    @JvmStatic
    @Throws(IOException::class)
    fun Response.readResponseBody(): String? {
        // Returns null when there is no body. The gzip flag is set only when the header equals
        // "gzip" exactly, so a value such as "gzip, br" is read as plain bytes.
        return if (null == body) {
            null
        } else {
            val responseBody = body
            responseBody!!.byteStream().readStream(header("Content-Encoding") == "gzip")
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun InputStream.readStream(isGzipSteam: Boolean): String {
        // The nested use blocks close the reader, the buffer and the source stream, even if
        // reading throws. Lines are rejoined without their final terminator, so "a\r\nb\n" becomes
        // "a\nb".
        val builder = StringBuilder()

        (if (isGzipSteam) GZIPInputStream(this) else this).use { realStream ->
            BufferedInputStream(realStream).use { inputStream ->
                BufferedReader(InputStreamReader(inputStream, "UTF-8")).use { reader ->
                    var line: String?
                    do {
                        // readLine strips line terminators, so lines are joined with "\n"; a
                        // one-line body stays as it is, and an empty stream gives an empty string.
                        line = reader.readLine()
                        if (line != null) {
                            if (builder.isNotEmpty()) builder.append('\n')
                            builder.append(line)
                        }
                    } while (line != null)
                }
            }
        }

        return builder.toString()

    }
}
