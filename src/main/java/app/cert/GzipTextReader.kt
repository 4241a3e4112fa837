/*
 * Reads an entire stream as UTF-8 text, gunzipping it first when gzipFormat is set. The stream is
 * closed when reading ends.
 */
package app.cert

import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.zip.GZIPInputStream

object GzipTextReader {
    @JvmStatic
    @Throws(IOException::class)
    fun readText(stream: InputStream, gzipFormat: Boolean): String {
        val sb = StringBuilder()
        (if (gzipFormat) GZIPInputStream(stream) else stream).use { b ->
            BufferedInputStream(b).use { bf ->
                BufferedReader(InputStreamReader(bf, "UTF-8")).use { r ->
                    var line: String?
                    do {
                        line = r.readLine()
                        if (line != null) {
                            // Every line gets a '\n', so CRLF becomes LF and a last line with no
                            // newline gains one. An empty stream gives "".
                            sb.append(line).append('\n')
                        }
                    } while (line != null)
                }
            }
        }
        return sb.toString()
    }
}
