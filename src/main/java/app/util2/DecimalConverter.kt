/*
 * Converts between NumDecimal and BigDecimal by passing the value to NumDecimal's constructor or
 * reading back its bigDecimal property.
 */
package app.util2

import app.serialization2.NumDecimal
import java.math.BigDecimal

/** Between NumDecimal and BigDecimal, keeping the decimals (the scale). */
object DecimalConverter {
    @JvmStatic
    fun toBigDecimal(value: NumDecimal): BigDecimal = value.bigDecimal

    @JvmStatic
    fun fromBigDecimal(value: BigDecimal): NumDecimal = NumDecimal(value)
}

/**
 * A null NumDecimal yields BigDecimal.ZERO instead of null.
 */
fun toBigDecimal(value: NumDecimal?): BigDecimal = value?.bigDecimal ?: BigDecimal.ZERO

fun toNumDecimal(value: NumDecimal): NumDecimal = value

fun toNumDecimal(value: BigDecimal): NumDecimal = NumDecimal(value)
