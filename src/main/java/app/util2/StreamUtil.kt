/*
 * Reads a whole stream into one array, and shares a URL. readAllBytes fills growing chunks held in
 * a deque while counting the bytes read, and drainBuffers joins those chunks into an array of
 * exactly that count.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.InputStream
import com.google.firebase.messaging.x_2
import java.io.IOException
import java.util.ArrayDeque
import java.util.Arrays

object StreamUtil {
    /**
     * Needs the deque to hold at least expected bytes in total. A shorter first chunk is topped up
     * from the following ones, and a longer one is cut: a 50-byte stream leaves one 128-byte
     * chunk, and copyOf keeps its first 50 bytes.
     */
    fun drainBuffers(deque: ArrayDeque<ByteArray?>, expected: Int): ByteArray {
        if (deque.isEmpty()) {
            return ByteArray(0)
        }

        val array: ByteArray? = deque.remove()
        if (array!!.size == expected) {
            // The first chunk is returned as it is, with no copy.
            return array
        }

        var remaining = expected - array.size
        val buffer = Arrays.copyOf(array, expected)

        while (remaining > 0) {
            val partBupper: ByteArray? = deque.remove()
            val copyChars: Int = minOf(remaining, partBupper!!.size)
            System.arraycopy(partBupper, 0, buffer, expected - remaining, copyChars)
            remaining -= copyChars
        }

        return buffer
    }

    fun shareUrl(context: Context, url: String) {
        val activity = context as Activity
        val thisUrl: Uri = Uri.parse(url)
        // A failing lookup leaves type null.
        val type = runCatching { activity.contentResolver.getType(thisUrl) }.getOrNull()
        val pushMessageProcessor = x_2(context)

        (pushMessageProcessor.e as Intent).setType(type)
        pushMessageProcessor.a0(thisUrl)
        pushMessageProcessor.c0()
    }

    /**
     * Capacity starts at 128 and grows fourfold below 4096, then twofold: 128, 512, 2048, 8192,
     * 16384.
     */
    @Throws(IOException::class)
    fun readAllBytes(input: InputStream): ByteArray {
        val DEFAULT_BUF_SIZE: Int = 8192
        var stupidUglyVar: Int
        val SOFT_MAX_ARRAY_LENGTH: Int = Int.Companion.MAX_VALUE - 8

        stupidUglyVar = 0
        val wtf: ArrayDeque<ByteArray?> = ArrayDeque<ByteArray?>(20)
        var capacity: Int = minOf(DEFAULT_BUF_SIZE, maxOf(128, Integer.highestOneBit(0) * 2))

        var nread: Int

        while (stupidUglyVar < SOFT_MAX_ARRAY_LENGTH) {
            val bufSize: Int = minOf(capacity, SOFT_MAX_ARRAY_LENGTH - stupidUglyVar)
            val buf: ByteArray = ByteArray(bufSize)
            wtf.add(buf)
            nread = 0
            while (nread < bufSize) {
                val n: Int = input.read(buf, nread, bufSize - nread)
                if (n == -1) {
                    // The count of bytes actually read, not the sum of the chunk sizes, sets the
                    // length of the result.
                    return drainBuffers(wtf, stupidUglyVar)
                }
                nread += n
                stupidUglyVar += n
            }
            if (capacity.toLong() * (if (capacity < 4096) 4 else 2) > Int.Companion.MAX_VALUE) capacity =
                Int.Companion.MAX_VALUE
            else capacity *= (if (capacity < 4096) 4 else 2)
        }

        // Once the limit is reached, one more byte means the data cannot fit in a single array.
        if (input.read() != -1) {
            throw OutOfMemoryError("input is too large to fit in a byte array")
        }

        return drainBuffers(wtf, SOFT_MAX_ARRAY_LENGTH)
    }
}
