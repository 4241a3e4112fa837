/*
 * Builds CBOR headers: small arguments up to 0x17 sit in the header byte itself, and larger ones
 * follow it as 1, 2, 4 or 8 big-endian bytes. The encode functions return arrays, and the write
 * functions stream the same bytes to a CborWriter. xorBlocks and copyBlock work on eight-long
 * blocks.
 */
package app.util2

import app.cbor.CborWriter
import app.util.Utils

object CborUtil {
    /**
     * Each index reads a and b before writing out, so out may be the same array as either input.
     */
    fun xorBlocks(a: LongArray, b: LongArray, out: LongArray) {
        out[0] = a[0] xor b[0]
        out[1] = a[1] xor b[1]
        out[2] = a[2] xor b[2]
        out[3] = a[3] xor b[3]
        out[4] = a[4] xor b[4]
        out[5] = a[5] xor b[5]
        out[6] = a[6] xor b[6]
        out[7] = a[7] xor b[7]
    }

    /**
     * The major type bits stay zero here, and writeInteger ORs them in afterwards. For example,
     * 300 gives 0x19, 0x01, 0x2C.
     */
    fun encodeArgument(l: ULong): ByteArray {
        return if (l >= 0u && l <= 0x17u) {
            byteArrayOf(l.toByte())
        } else if (l >= 0x18u && l <= 0xFFu) {
            byteArrayOf(0x18, l.toByte())
        } else if (l <= 0xFFFFu && l >= Utils.sumUInt(0xFF, 0x01).toULong()) {
            encodeFixed(l, 2, 0x19)
        } else if (l >= Utils.sumUInt(0xFFFF, 0x01).toULong() && l <= 0xFFFFFFFFu) {
            encodeFixed(l, 4, 0x1A)
        } else {
            encodeFixed(l, 8, 0x1B)
        }
    }

    /**
     * i holds the major type bits, so 500 with i = 96 writes 0x79, 0x01, 0xF4.
     */
    fun writeArgument(w: CborWriter, l: ULong, i: Int) {
        if (l >= 0u && l <= 0x17u) {
            w.writeByte(l.toInt() or i)
        } else if (l >= 0x18u && l <= 0xFFu) {
            w.writeByte(i or 0x18)
            w.writeByte(l.toInt())
        } else if (l <= 0xFFFFu && l >= Utils.sumUInt(0xFF, 0x01).toULong()) {
            writeFixed(w, l, 2, i or 0x19)
        } else if (l >= Utils.sumUInt(0xFFFF, 0x01).toULong() && l <= 0xFFFFFFFFu) {
            writeFixed(w, l, 4, i or 0x1A)
        } else {
            writeFixed(w, l, 8, i or 0x1B)
        }
    }

    fun copyBlock(a: LongArray, b: LongArray) {
        b[0] = a[0]
        b[1] = a[1]
        b[2] = a[2]
        b[3] = a[3]
        b[4] = a[4]
        b[5] = a[5]
        b[6] = a[6]
        b[7] = a[7]
    }

    fun writeInteger(w: CborWriter, l: Long) {
        val cborInt = if (l >= 0) {
            encodeArgument(l.toULong())
        } else {
            // negative values are stored as -1 - l with the 0x20 bit set in the header byte
            val addedValue: Long = if (l == Long.MIN_VALUE) Long.MAX_VALUE else -1 - l
            encodeArgument(addedValue.toULong()).apply {
                // The high three bits of byte 0 are clear here, so the OR cannot disturb the
                // argument bits.
                this[0] = (this[0].toInt() or 0x20).toByte()
            }
        }
        w.writeTagged(cborInt)
    }

    fun writeString(w: CborWriter, value: String) {
        // The length in the header is the UTF-8 byte count, not the character count.
        val stringArray = value.encodeToByteArray()
        // 96 is the text string header
        writeArgument(w, stringArray.size.toULong(), 96)
        w.writeTagged(stringArray)
    }

    /**
     * For l = 0x1234 and i = 2, shift is 8, so the result is b, 0x12, 0x34.
     */
    fun encodeFixed(l: ULong, i: Int, b: Byte): ByteArray {
        val bytes = ByteArray(i + 1)
        val shift = i * 8 - 8

        bytes[0] = b
        for (k in 0..<i) {
            bytes[k + 1] = ((l shr (shift - k * 8)) and 0xFFu).toByte()
        }
        return bytes
    }

    fun writeFixed(w: CborWriter, l: ULong, i: Int, i1: Int) {
        val shift = i * 8 - 8
        w.writeByte(i1)
        for (k in 0..<i) {
            val out = ((l shr (shift - k * 8)) and 0xFFu).toInt()
            w.writeByte(out)
        }
    }
}
