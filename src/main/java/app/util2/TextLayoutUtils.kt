/*
 * Computes horizontal shifts for ellipsized lines of an android.text.Layout and recognises rule
 * lines in text. The two offset functions mirror each other. Each returns 0 unless the line is
 * ellipsized, has the expected paragraph direction and overflows on its leading side. It then
 * finds where the ellipsis glyph ends and derives a shift from the remaining width according to
 * the paragraph alignment. isHorizontalRule scans the sequence once, tracking leading spaces, the
 * delimiter and its count.
 */
package app.util2

import android.graphics.Paint
import android.text.Layout
import textlayout.TextLayoutDefaults
import kotlin.math.absoluteValue

abstract class TextLayoutUtils {
    companion object {
        // Offset that brings an ellipsized left-to-right line starting left of 0 back into view
        @JvmStatic
        fun ellipsisStartOffset(layout: Layout, line: Int, textPaint: Paint): Float {
            val start = layout.getLineLeft(line)
            val isIn = TextLayoutDefaults.current
            val end = layout.getEllipsisCount(line)
            // Non-ellipsized lines, non-left-to-right paragraphs and lines whose left edge is at
            // or right of 0 all give 0f.
            if (end <= 0) return 0f
            val direction = layout.getParagraphDirection(line)
            if (direction != Layout.DIR_LEFT_TO_RIGHT) return 0f
            if (start >= 0) return 0f
            val end0 = layout.getLineStart(line)
            // getEllipsisStart is relative to the line, so adding getLineStart turns it into a
            // text offset that getPrimaryHorizontal accepts.
            val ellipsisStart = layout.getEllipsisStart(line) + end0
            // Subtracting the negative start measures the ellipsis position from the line's own
            // left edge.
            val ellipsisX = layout.getPrimaryHorizontal(ellipsisStart) - start
            val ellipsisWidth = textPaint.measureText("…")
            val ellipsisEnd = ellipsisX + ellipsisWidth
            // Example: start -20, width 100, ellipsis at 70 with width 10 gives ellipsisEnd 80;
            // centered gives 20 + 20 / 2 = 30, and any other alignment gives 20 + 20 = 40.
            val leftOffset = when (layout.getParagraphAlignment(line)) {
                Layout.Alignment.ALIGN_CENTER -> {
                    val startM = start.absoluteValue
                    val width = layout.width.toFloat() - ellipsisEnd
                    startM + (width / 2)
                }

                else -> start.absoluteValue.let { it + (layout.width.toFloat() - ellipsisEnd) }
            }
            return leftOffset
        }

        // Offset that brings an ellipsized right-to-left line ending past the layout width back into view
        @JvmStatic
        fun ellipsisEndOffset(layout: Layout, line: Int, textPaint: Paint): Float {
            val isZero = TextLayoutDefaults.current
            if (layout.getEllipsisCount(line) <= 0) return 0f
            val direction = layout.getParagraphDirection(line)
            if (direction != Layout.DIR_RIGHT_TO_LEFT) return 0f
            // A line whose right edge does not pass the layout width needs no shift.
            if (layout.width >= layout.getLineRight(line)) return 0f

            val end = layout.getLineStart(line)
            val ellipsisX = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + end)
            // Here ellipsisStart is the distance from the ellipsis position to the line's right
            // edge, not a text offset.
            val ellipsisStart = layout.getLineRight(line) - ellipsisX

            val ellipsisWidth = textPaint.measureText("…")
            val ellipsisEnd = ellipsisStart + ellipsisWidth

            // Example: width 100, lineRight 120, ellipsis at 50 with width 10 gives ellipsisEnd
            // 80; centered gives -20 - 20 / 2 = -30, and any other alignment gives -20 - 20 = -40,
            // which equals ellipsisEnd minus lineRight.
            val rightOffset =
                when (layout.getParagraphAlignment(line)) {
                    Layout.Alignment.ALIGN_CENTER -> {
                        val start = layout.width - layout.getLineRight(line)
                        val end = layout.width - ellipsisEnd

                        start - (end / 2)
                    }

                    else -> layout.width -
                            layout.getLineRight(line) -
                            (layout.width - ellipsisEnd)
                }
            return rightOffset
        }

        // Whether [line] from [startIndex] on is a rule of three or more '*', '-' or '_'
        @JvmStatic
        fun isHorizontalRule(startIndex: Int, line: CharSequence): Boolean {
            val length = line.length

            var spaceCount = 0
            // count starts at 1 because the first delimiter only sets hrDelimiter and skips the
            // increment.
            var count = 1
            var hrDelimiter: Char? = null
            for (i in startIndex until length) {
                val char = line[i]
                if (hrDelimiter == null) {
                    if (char == '*' || char == '-' || char == '_') {
                        hrDelimiter = char
                    } else if (char == ' ') {
                        // Allow up to 3 spaces before a horizontal rule
                        if (spaceCount >= 3) return false
                        spaceCount++
                    } else {
                        return false
                    }
                    continue
                }
                // After the delimiter is chosen, spaces and tabs may sit between the delimiters,
                // but any other character fails: "- - -" is true, "-*-" is false, and "**" stops
                // at count 2.
                if (char != hrDelimiter) {
                    if (char != ' ' && char != '\t') return false
                } else {
                    count++
                }
            }
            // If no delimiter was found, for example only spaces or startIndex at or past the end,
            // count stays 1 and the result is false.
            return count >= 3
        }
    }
}
