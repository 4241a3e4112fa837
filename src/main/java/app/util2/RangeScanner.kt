/*
 * Finds the group from an OPEN token to its CLOSE and returns the outer range and the runs of
 * consecutive d values inside it, or null if no such group exists. readMetadataBox separately
 * locates a table in a mapped binary file. collectTokenRanges gives up on a nested OPEN, whereas
 * collectNestedTokenRanges counts depth.
 */
package app.util2

import androidx.room.y_2
import java.io.IOException
import java.nio.ByteOrder
import java.nio.MappedByteBuffer

fun collectTokenRanges(
    iterator: y_2
): TokenScanResult? {
    if (iterator.u() != MarkdownTokens.OPEN) return null

    val startPos = iterator.d

    val ranges = mutableListOf<IntRange>()
    var segmentStart = -239
    var segmentEnd = -239

    var node = iterator.c()

    while (node.u() != MarkdownTokens.CLOSE && node.u() != null) {
        val pos = node.d

        // A d that doesn't follow the previous one closes the current run: d values 3, 4, 7 give
        // 3..4 and 7..7.
        if (segmentEnd + 1 != pos) {
            if (segmentStart != -239) {
                ranges += segmentStart..segmentEnd
            }
            segmentStart = pos
        }
        segmentEnd = pos

        if (node.u() == MarkdownTokens.OPEN) {
            break
        }

        node = node.c()
    }

    // A nested OPEN, a null u() and an empty pair such as OPEN 4, CLOSE 5 all return null.
    if (node.u() != MarkdownTokens.CLOSE || node.d == startPos + 1) {
        return null
    }

    // OPEN 2 and CLOSE 5 give the outer range 2..6.
    val outer = listOf(RangeNode(startPos..(node.d + 1), MarkdownElements.FLAT_GROUP))

    if (segmentStart != -239) {
        ranges += segmentStart..segmentEnd
    }

    return TokenScanResult(node, outer, ranges)
}

fun collectNestedTokenRanges(
    iterator: y_2
): TokenScanResult? {
    if (iterator.u() != MarkdownTokens.OPEN) return null

    var depth = 1
    val startPos = iterator.d

    var node = iterator.c()
    var closePos = -1
    var segmentStart = -239
    var segmentEnd = -239
    val ranges = mutableListOf<IntRange>()

    while (true) {
        if (node.u() == null) break

        val pos = node.d

        // An inner CLOSE still decrements depth and then counts as content: OPEN 0, 1, OPEN 2,
        // CLOSE 3, CLOSE 4 gives outer 0..5 and run 1..3.
        if (node.u() == MarkdownTokens.CLOSE && --depth == 0) {
            closePos = pos
            break
        }

        if (segmentEnd + 1 != pos) {
            if (segmentStart != -239) {
                ranges += segmentStart..segmentEnd
            }
            segmentStart = pos
        }

        segmentEnd = pos

        if (node.u() == MarkdownTokens.OPEN) {
            depth++
        }

        node = node.c()
    }

    if (node.u() != MarkdownTokens.CLOSE) {
        return null
    }

    val outer = listOf(RangeNode(startPos..(closePos + 1), MarkdownElements.NESTED_GROUP))

    if (segmentStart != -239) {
        ranges += segmentStart..segmentEnd
    }

    return TokenScanResult(node, outer, ranges)
}

@Throws(IOException::class)
fun readMetadataBox(
    tokenBox: MappedByteBuffer
): MetadataBox {
    // Works on a duplicate so the caller's position and byte order stay untouched.
    val buffer = tokenBox.duplicate()
    buffer.order(ByteOrder.BIG_ENDIAN)

    buffer.position(buffer.position() + 4)
    val count = buffer.short.toInt() and 0xFFFF

    // A count of zero finds nothing, and the function throws below.
    if (count > 100) throw IOException("Cannot read metadata.")

    var metadataOffset = -1L
    buffer.position(buffer.position() + 6)

    // Each 16-byte record holds a type, a skipped int, an unsigned offset and another skipped int.
    for (index in 0 until count) {
        val type = buffer.int
        buffer.position(buffer.position() + 4)
        val offset = buffer.int.toLong() and 0xFFFFFFFFL
        buffer.position(buffer.position() + 4)
        if (1835365473 == type) {
            metadataOffset = offset
            break
        }
    }

    if (metadataOffset == -1L) throw IOException("Cannot read metadata.")

    // The net effect sets position to metadataOffset, an absolute index in the buffer.
    buffer.position((buffer.position() + (metadataOffset - buffer.position())).toInt())
    buffer.position(buffer.position() + 12)

    val childCount = buffer.int.toLong() and 0xFFFFFFFFL

    var childIndex = 0L
    while (childIndex < childCount) {
        val type = buffer.int
        val offset = buffer.int.toLong() and 0xFFFFFFFFL
        buffer.int

        if (1164798569 == type || 1701669481 == type) {
            buffer.position((offset + metadataOffset).toInt())
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            // Reads turn little-endian here: start is the child position plus the int stored
            // there, and table is start minus the int stored at start.
            val start = buffer.position() + buffer.getInt(buffer.position())
            val table = start - buffer.getInt(start)

            return MetadataBox().apply {
                this.buffer = buffer
                headerStart = start
                tableOffset = table
                this.type = buffer.getShort(table)
            }
        }
        childIndex++
    }

    throw IOException("Cannot read metadata.")
}
