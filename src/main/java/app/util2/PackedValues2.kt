/*
 * Packs an Int into the high half of a Long and shifts a DateEntry by an amount of a DateUnit
 * through DateArithmetic.
 */
package app.util2

import app.datetime.DateArithmetic
import app.datetime.DateEntry
import app.datetime.DateUnit
import app.units.PackedUnits

fun packHighInt(value: Int): Long {
    // The value read here is not used.
    PackedUnits.DEFAULT
    // The value fills bits 32 to 63 and the low bits are zero, so 1 gives 4294967296 and -1 gives
    // a negative Long.
    return (value.toLong() shl 32) or (0L and 0xffffffffL)
}


fun DateEntry.convertDuration(
    value: Int,
    unit: DateUnit
): DateEntry = DateArithmetic.plus(this, value, unit)
