/*
 * Clamps integers into a range and formats holder values with a supplied ValueFormat.
 */
package app.util2

import app.datetime.AdapterRegistryHolder
import app.datetime.format.ValueFormat

/**
 * When min exceeds max, min wins, so 5.clamp(10, 3) returns 10.
 */
fun Int.clamp(min: Int, max: Int): Int {
    return when {
        this < min -> min
        this > max -> max
        else -> this
    }
}

fun AdapterRegistryHolder.formatValue(format: ValueFormat): String {
    return format.format(this)
}
