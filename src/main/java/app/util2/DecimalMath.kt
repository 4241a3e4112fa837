package app.util2

import app.serialization2.NumDecimal
import app.util2.DecimalConverter
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Returns null when x is null. Otherwise decimalDigit must be non-null, and exponent too when y <
 * x, or !! throws.
 */
fun subtractRounded(x: NumDecimal?, y: NumDecimal, decimalDigit: Int?, exponent: Int?): NumDecimal? {
    if (x == null) {
        return null
    }

    // When y is smaller than x, the difference wraps around 10^exponent
    return if (y.compareTo(x) < 0) {
        // Example with decimalDigit 0 and exponent 3: x = 990, y = 5 gives 1000 - 990 + 5 = 15.
        // pow multiplies the scale by exponent, and the final setScale brings it back to
        // decimalDigit places.
        val value = (BigDecimal("10").setScale(decimalDigit!!, RoundingMode.HALF_UP).pow(exponent!!)
            .subtract(DecimalConverter.toBigDecimal(x))
            .add(DecimalConverter.toBigDecimal(y))
            .setScale(decimalDigit, RoundingMode.HALF_UP)
        )
        DecimalConverter.fromBigDecimal(value)
    } else {
        val value = (DecimalConverter.toBigDecimal(y)
            .subtract(DecimalConverter.toBigDecimal(x))
            .setScale(decimalDigit!!, RoundingMode.HALF_UP)
        )
        DecimalConverter.fromBigDecimal(value)
    }
}

fun intersectPacked(packedRange1: Long, packedRange2: Long): Long {
    var start = rangeStart(packedRange1)
    var end = rangeEnd(packedRange1)
    val ms = rangeStart(packedRange2)
    val me = rangeEnd(packedRange1)

    if(ms < me && rangeStart(packedRange1) < rangeEnd(packedRange2)) {

        if(rangeStart(packedRange2) <= rangeStart(packedRange1) && rangeEnd(packedRange1) <= rangeEnd(packedRange2)) {
            // 2 overlaps 1, e.g. 1(5,10), 2(2,15)
            start = rangeStart(packedRange2)
            end = rangeStart(packedRange2)
        } else if(rangeStart(packedRange1) <= rangeStart(packedRange2) && rangeEnd(packedRange2) <= rangeEnd(packedRange1)) {
            // 1 overlaps 2, e.g. 1(2,15), 2(5,10)
            end = end - rangeLength(packedRange2)
        } else { // Partial overlaps, remove the overlapped part
            if(start < rangeEnd(packedRange2) && rangeStart(packedRange2) <= start) { // 2 partially overlaps 1 (on the left), e.g. 1(5,15), 2(2,10)
                start = rangeStart(packedRange2)
                end = end - rangeLength(packedRange2)
            } else { // 2 partially overlaps 1 (on the right), e.g. 1(2,10), 2(5,15)
                end = rangeStart(packedRange2)
            }

        }
    }
    else {
        if(end > rangeStart(packedRange2)) { // Not overlapped, move the whole range to the left, e.g. 1(10,11), 2(2,4)
            start = start - rangeLength(packedRange2)
            end = end - rangeLength(packedRange2)
        }
    }
    return packRange(start, end)
}

// A text range packed like androidx.compose.ui.text.TextRange: the two ends in the high and low
// 32 bits; start is the smaller end, end the larger.
private fun rangeStart(packed: Long): Int = minOf((packed shr 32).toInt(), packed.toInt())

private fun rangeEnd(packed: Long): Int = maxOf((packed shr 32).toInt(), packed.toInt())

private fun rangeLength(packed: Long): Int = rangeEnd(packed) - rangeStart(packed)

private fun packRange(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
