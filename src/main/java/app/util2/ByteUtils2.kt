/*
 * Builds a parse error naming an unexpected tag as two hex digits, and XORs or copies arrays of
 * four longs slot by slot.
 */
package app.util2

import decoding.UnknownFieldException

object ByteUtils2 {

    fun unexpectedValueError(actualTag: Int, expected: String): UnknownFieldException {
        return UnknownFieldException("Expected $expected, but found ${actualTag.toHexByte()}", 1)
    }

    /**
     * All three arrays need at least four slots; result may be a or b itself, since each slot is
     * read before it is written.
     */
    fun xor256(a: LongArray, b: LongArray, result: LongArray) {
        result[0] = a[0] xor b[0]
        result[1] = a[1] xor b[1]
        result[2] = a[2] xor b[2]
        result[3] = a[3] xor b[3]
    }

    fun copy256(src: LongArray, dst: LongArray) {
        dst[0] = src[0]
        dst[1] = src[1]
        dst[2] = src[2]
        dst[3] = src[3]
    }

    /**
     * Only the low eight bits are used: 0x1A3 gives "A3", and -1 gives "FF".
     */
    fun Int.toHexByte(): String {
        val hex = "0123456789ABCDEF"
        val high = hex[(this shr 4) and 0xF]
        val low = hex[this and 0xF]
        return "$high$low"
    }
}
