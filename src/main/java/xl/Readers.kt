package xl

import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset

/** Reads characters into a buffer. */
interface n_2 {
    fun d(buffer: CharArray, offset: Int, length: Int): Int
}

/** A reader over [stream] in [charset]: [a] reads into a buffer. */
class j_2(stream: InputStream, charset: Charset) {
    private val reader = InputStreamReader(stream, charset)

    fun a(buffer: CharArray, offset: Int, length: Int): Int = reader.read(buffer, offset, length)
}
