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
    var start = r4.l0_2.e(packedRange1)
    var end = r4.l0_2.d(packedRange1)
    val ms = r4.l0_2.e(packedRange2)
    val me = r4.l0_2.d(packedRange1)

    if(ms < me && r4.l0_2.e(packedRange1) < r4.l0_2.d(packedRange2)) {

        if(r4.l0_2.e(packedRange2) <= r4.l0_2.e(packedRange1) && r4.l0_2.d(packedRange1) <= r4.l0_2.d(packedRange2)) {
            // 2 overlaps 1, e.g. 1(5,10), 2(2,15)
            start = r4.l0_2.e(packedRange2)
            end = r4.l0_2.e(packedRange2)
        } else if(r4.l0_2.e(packedRange1) <= r4.l0_2.e(packedRange2) && r4.l0_2.d(packedRange2) <= r4.l0_2.d(packedRange1)) {
            // 1 overlaps 2, e.g. 1(2,15), 2(5,10)
            end = end - r4.l0_2.c(packedRange2)
        } else { // Partial overlaps, remove the overlapped part
            if(start < r4.l0_2.d(packedRange2) && r4.l0_2.e(packedRange2) <= start) { // 2 partially overlaps 1 (on the left), e.g. 1(5,15), 2(2,10)
                start = r4.l0_2.e(packedRange2)
                end = end - r4.l0_2.c(packedRange2)
            } else { // 2 partially overlaps 1 (on the right), e.g. 1(2,10), 2(5,15)
                end = r4.l0_2.e(packedRange2)
            }

        }
    }
    else {
        if(end > r4.l0_2.e(packedRange2)) { // Not overlapped, move the whole range to the left, e.g. 1(10,11), 2(2,4)
            start = start - r4.l0_2.c(packedRange2)
            end = end - r4.l0_2.c(packedRange2)
        }
    }
    return lb.s_2.a(start, end)
}
