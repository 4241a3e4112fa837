package app.util2

import app.serialization2.NumDecimal

inline fun NumDecimal.subtract(other: NumDecimal): NumDecimal {
    return NumDecimal(
        value = this.toDouble() - other.toDouble(),
        decimals = minOf(this.decimals, other.decimals)
    )
}

/** Turns two ints packed into a long into the matching two floats, packed the same way. */
fun packedIntsToFloats(packed: Long): Long {
    val high = (packed shr 32).toInt().toFloat().toRawBits().toLong()
    // The mask stops a negative float's sign extension from overwriting the high 32 bits.
    return ((packed and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL) or (high shl 32)
}
