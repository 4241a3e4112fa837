package app.util2

import app.datetime.DateValue
import java.time.Month

/**
 * Returns the 5-bit field of [value] that starts at bit [shift].
 */
inline fun extractBits(value: Int, shift: Int): Int =
    (value shr shift) and 0x1F


/**
 * Month.value runs from 1 to 12, so DateValue.ALL must list January first.
 */
fun Month.toDateValue(): DateValue =
    DateValue.ALL[value - 1]
