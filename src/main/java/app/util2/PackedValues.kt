/*
 * Computes decimal differences and packs float values into Long words with a type marker in the
 * upper bits. addDimensions returns null for a null current value. The pack methods set bit 32 as
 * the marker, which satisfies checkSpecifiedType's test on bits 32 to 39.
 */
package app.util2

import app.serialization2.DecimalBase
import app.serialization2.DecimalTable
import app.serialization2.NumDecimal

object PackedValues {

    fun addDimensions(
        currentDimension: NumDecimal?,
        previous: NumDecimal,
        decimals: Int,
        index: Int,
    ): NumDecimal? {

        if (currentDimension == null) return null

        val decimalToAddValue = DecimalTable.values[index].toDouble()

        val decimalToAdd = NumDecimal(decimalToAddValue, decimals)

        // When current is below previous, the table entry at index is added first, like a
        // wrap-around. For example, current 2, previous 8 and table value 10 give 12 − 8 = 4.
        val delta =
            if (currentDimension >= previous) {
                currentDimension.subtract(previous)
            } else {
                val addend = decimalToAdd.toDouble()
                val missing = currentDimension.toDouble() + addend
                val upperBoundedPrecision = decimalToAdd.decimals.coerceAtMost(currentDimension.decimals)
                val upperLowerBoundedPrecisionValue = NumDecimal(missing, upperBoundedPrecision)
                upperLowerBoundedPrecisionValue.subtract(previous)
            }

        val exactString = DecimalBase.format(delta, null, 3)
        // The result precision is capped at 10 decimals no matter how large decimals is.
        val boundedPrecision = decimals.coerceAtMost(10)
        return NumDecimal(exactString, boundedPrecision)
    }

    fun checkSpecifiedType(size: Long) {

        // Masks bits 32 to 39, and any of them being set counts as a specified type.
        val specifiedTypeBits = size and 0xff_0000_0000L
        if (specifiedTypeBits == 0L) {
            error("Cannot perform operation for Unspecified type.")
        }
    }

    fun packDouble(value: Double): Long {
        return packFloatBits(value.toFloat(), 0x1_00000000L)
    }

    fun packInt(value: Int): Long {
        return packFloatBits(value.toFloat(), 1L shl 32)
    }

    fun packFloatBits(floatVal: Float, bitMask: Long): Long {
        // Masking to 32 bits stops a negative raw int from sign-extending over the marker. For
        // example, 1.0f with raw bits 0x3F800000 packs to 0x1_3F800000.
        val result = bitMask or (floatVal.toRawBits().toLong() and 0xffff_ffffL)
        return result
    }
}
