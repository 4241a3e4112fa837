/*
 * Decodes the protobuf wire format from byte arrays. Each reader takes a buffer and an offset,
 * leaves its result in out, and returns the offset just past the bytes it used, so reads chain.
 * Varints are base-128, lowest group first, and a set high bit means another byte follows. The
 * repeated readers peek at the next tag and stop at the first one that differs, leaving it for the
 * caller.
 */
package app.util2

import com.google.crypto.tink.shaded.protobuf.a0_2
import com.google.crypto.tink.shaded.protobuf.b1_2
import com.google.crypto.tink.shaded.protobuf.c0_2
import com.google.crypto.tink.shaded.protobuf.d_2
import com.google.crypto.tink.shaded.protobuf.e1_2
import com.google.crypto.tink.shaded.protobuf.i_2
import com.google.crypto.tink.shaded.protobuf.q1_2
import com.google.crypto.tink.shaded.protobuf.x_2
import com.google.crypto.tink.shaded.protobuf.z_2

abstract class WireFormat {
    /** Selects how [hashCode] and [toString] behave. */
    @JvmField
    val variant: Int = 2

    /**
     * variant is always 2 here, so all instances of one subclass share a hash code, the hash of
     * their simple class name.
     */
    override fun hashCode(): Int {
        return when (variant) {
            2 -> toString().hashCode()
            else -> super.hashCode()
        }
    }

    override fun toString(): String {
        return when (variant) {
            2 -> this::class.simpleName!!
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        @Throws(c0_2::class)
        fun readLengthPrefixedBytes(buffer: ByteArray, offset: Int, out: d_2): Int {
            // The length is checked against the end of the whole buffer, not a limit. For 03
            // followed by three bytes at offset 0, data starts at 1 and 4 is returned.
            var o = readVarint32(buffer, offset, out)
            val len = out.a

            if (len < 0)
                throw c0_2.e()

            if (len > buffer.size - o)
                throw c0_2.g()

            if (len == 0) {
                out.c = i_2.d
            } else {
                out.c = i_2.f(buffer, o, len)
                o += len
            }
            return o
        }


        /**
         * Little-endian. Each byte is masked with 0xFF so that sign extension cannot spill into
         * higher bits. Bytes 01 00 00 80 give 0x80000001, a negative Int.
         */
        @JvmStatic
        fun readFixed32(buffer: ByteArray, offset: Int): Int = (buffer[offset].toInt() and 0xFF) or
                ((buffer[offset + 1].toInt() and 0xFF) shl 8) or
                ((buffer[offset + 2].toInt() and 0xFF) shl 16) or
                ((buffer[offset + 3].toInt() and 0xFF) shl 24)

        /**
         * Bytes are widened to Long before shifting, because an Int shift of 32 or more would
         * wrap.
         */
        @JvmStatic
        fun readFixed64(buffer: ByteArray, offset: Int): Long = (buffer[offset].toLong() and 0xFF) or
                ((buffer[offset + 1].toLong() and 0xFF) shl 8) or
                ((buffer[offset + 2].toLong() and 0xFF) shl 16) or
                ((buffer[offset + 3].toLong() and 0xFF) shl 24) or
                ((buffer[offset + 4].toLong() and 0xFF) shl 32) or
                ((buffer[offset + 5].toLong() and 0xFF) shl 40) or
                ((buffer[offset + 6].toLong() and 0xFF) shl 48) or
                ((buffer[offset + 7].toLong() and 0xFF) shl 56)


        @JvmStatic
        @Throws(c0_2::class)
        fun readRepeatedMessage(
            schema: b1_2,
            tag: Int,
            buffer: ByteArray,
            offset: Int,
            limit: Int,
            list: z_2,
            out: d_2
        ): Int {
            // offset points past the first tag. Each loop peeks at the next tag into o2 and parses
            // only if it equals tag. Otherwise o stays before that tag, so the caller reads it
            // again. out.c ends as the last message.
            val message = schema.d()
            var o = readMessageField(message, schema, buffer, offset, limit, out)
            schema.b(message)
            out.c = message
            list.add(message)

            while (o < limit) {
                val o2 = readVarint32(buffer, o, out)
                if (tag != out.a)
                    break

                val another = schema.d()
                o = readMessageField(another, schema, buffer, o2, limit, out)
                schema.b(another)
                out.c = another
                list.add(another)
            }

            return o
        }

        @JvmStatic
        @Throws(c0_2::class)
        fun readString(buffer: ByteArray, offset: Int, out: d_2): Int {
            var o = offset
            o = readVarint32(buffer, o, out)
            val size = out.a

            if (size < 0)
                throw c0_2.e()

            // A zero size gives the empty string without touching the buffer. Otherwise the String
            // constructor decodes the bytes with a0_2.a.
            if (size == 0) {
                out.c = ""
            } else {
                out.c = String(buffer, o, size, a0_2.a)
                o += size
            }

            return o
        }

        @JvmStatic
        @Throws(c0_2::class)
        fun readStringUtf8(buffer: ByteArray, offset: Int, out: d_2): Int {
            var o = offset
            o = readVarint32(buffer, o, out)
            val size = out.a

            if (size < 0)
                throw c0_2.e()

            if (size == 0) {
                out.c = ""
            } else {
                out.c = q1_2.a.a(buffer, o, size)
                o += size
            }

            return o
        }

        @JvmStatic
        @Throws(c0_2::class)
        fun skipField(
            tag: Int,
            buffer: ByteArray,
            offset: Int,
            limit: Int,
            unknown: e1_2,
            out: d_2
        ): Int {
            var o = offset
            // The low three bits of a tag are the wire type and the rest is the field number. A
            // field number of zero is rejected.
            if (tag ushr 3 == 0)
                throw c0_2.a()

            // Each case stores the skipped value in unknown under its tag. Wire types 4, 6 and 7
            // fall to else, so a lone end-group tag is rejected.
            when (tag and 7) {
                0 -> {
                    o = readVarint64(buffer, o, out)
                    unknown.d(tag, out.b)
                    return o
                }

                1 -> {
                    unknown.d(tag, readFixed64(buffer, o))
                    o += 8
                    return o
                }

                2 -> {
                    o = readVarint32(buffer, o, out)
                    val size = out.a

                    if (size < 0)
                        throw c0_2.e()

                    if (size > buffer.size - o)
                        throw c0_2.g()

                    if (size == 0) {
                        unknown.d(tag, i_2.d)
                    } else {
                        unknown.d(tag, i_2.f(buffer, o, size))
                        o += size
                    }
                    return o
                }

                3 -> {
                    val subunknown = e1_2.c()

                    // Replaces the wire-type bits with 4. For field 5, start tag 43 gives end mark
                    // 44.
                    val endMark = tag and 7.inv() or 4

                    var fieldTag = 0
                    // Nested fields, nested groups included, are skipped recursively into
                    // subunknown. Reaching limit before the end mark fails with c0_2.f().
                    while (o < limit) {
                        o = readVarint32(buffer, o, out)
                        fieldTag = out.a
                        if (fieldTag == endMark) {
                            break
                        }

                        o = skipField(fieldTag, buffer, o, limit, subunknown, out)
                    }

                    if (o > limit || fieldTag != endMark)
                        throw c0_2.f()

                    unknown.d(tag, subunknown)
                    return o
                }

                5 -> {
                    unknown.d(tag, readFixed32(buffer, o))
                    o += 4
                    return o
                }

                else -> throw c0_2.a()
            }
        }

        /**
         * Called when the first byte has its high bit set, with offset at the second byte. For AC
         * 02, the first byte gives 0x2C and the second adds 2 shl 7, so out.a is 300 and the
         * offset after both bytes is returned.
         */
        @JvmStatic
        fun readVarint32Slow(firstByte: Int, buffer: ByteArray, offset: Int, out: d_2): Int {
            val firstInt = firstByte and 0x7f

            var o = offset

            var b = buffer[o++].toInt()
            if (b >= 0) {
                out.a = firstInt or (b shl 7)
                return o
            }
            val secondInt = firstInt or (b and 0x7f shl 7)

            b = buffer[o++].toInt()
            if (b >= 0) {
                out.a = secondInt or (b shl 14)
                return o
            }
            val thirdInt = secondInt or (b and 0x7f shl 14)

            b = buffer[o++].toInt()
            if (b >= 0) {
                out.a = thirdInt or (b shl 21)
                return o
            }
            val fourthInt = thirdInt or (b and 0x7f shl 21)

            // Only the low four bits of the fifth byte fit into an Int. The rest are dropped.
            b = buffer[o++].toInt()
            if (b >= 0) {
                out.a = fourthInt or (b shl 28)
                return o
            }
            val last = fourthInt or (b and 0x7f shl 28)

            // Skip the remaining bytes of an over-long varint.
            while (true) {
                if (buffer[o++] >= 0)
                    break

            }
            out.a = last
            return o
        }

        @JvmStatic
        fun readVarint32(buffer: ByteArray, offset: Int, out: d_2): Int {
            var o = offset
            // Byte.toInt sign-extends, so a non-negative value means a single byte from 0 to 127
            // is the whole varint.
            val firstInt = buffer[o++].toInt()
            if (firstInt >= 0) {
                out.a = firstInt
                return o
            }
            return readVarint32Slow(firstInt, buffer, o, out)
        }

        @JvmStatic
        fun readRepeatedVarint32(
            tag: Int,
            buffer: ByteArray,
            offset: Int,
            limit: Int,
            list: z_2,
            out: d_2
        ): Int {
            // Uses the same peek-and-stop loop as readRepeatedMessage. Each value goes to d on
            // list cast to x_2, so any other list type makes the cast throw.
            var res = list as x_2
            var o = readVarint32(buffer, offset, out)

            res.d(out.a)

            while (o < limit) {
                val o2 = readVarint32(buffer, o, out)

                if (tag != out.a)
                    break

                o = readVarint32(buffer, o2, out)

                res.d(out.a)
            }

            return o
        }

        @JvmStatic
        fun readVarint64(buffer: ByteArray, offset: Int, out: d_2): Int {
            var o = offset
            val first = buffer[o++].toLong()
            if (first >= 0L) {
                out.b = first
                return o
            }
            // Once the first byte has its high bit set, the second byte is always read. The loop
            // then adds seven bits per byte until the high bit is clear.
            var b = buffer[o++]
            var res = (first and 0x7fL) or ((b.toInt() and 0x7f).toLong() shl 7)
            var shift = 7
            while (b < 0) {
                b = buffer[o++]
                shift += 7
                res = res or ((b.toInt() and 0x7f).toLong() shl shift)
            }
            out.b = res
            return o
        }

        @JvmStatic
        @Throws(c0_2::class)
        fun readMessageField(
            msg: Any,
            schema: b1_2,
            buffer: ByteArray,
            offset: Int,
            limit: Int,
            out: d_2
        ): Int {
            var o = offset

            // The length is read inline: a single byte if its high bit is clear, otherwise
            // readVarint32Slow continues from offset + 1.
            o += 1
            var fieldLength = buffer[offset].toInt()
            if (fieldLength < 0) {
                o = readVarint32Slow(fieldLength, buffer, o, out)
                fieldLength = out.a
            }

            // A negative length, which a five-byte varint can produce, or one reaching past limit
            // is rejected before schema.i parses o until end into msg.
            if (fieldLength < 0 || fieldLength > limit - o)
                throw c0_2.g()

            val end = o + fieldLength

            schema.i(msg, buffer, o, end, out)
            out.c = msg
            return end
        }
    }
}
