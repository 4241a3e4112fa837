package app.util2

import app.serialization2.NumDecimal
import java.math.BigDecimal
import java.math.RoundingMode

/** Reads a typed meter reading. */
object MeterLookup {
    /**
     * [text] as a number with [point] decimals ("," or "." as the separator, spaces ignored,
     * rounded half up); null when it is no number.
     */
    @JvmStatic
    fun findValue(point: Int, text: String): NumDecimal? {
        val clean = text.trim().replace(" ", "").replace('\u00a0'.toString(), "").replace(',', '.')
        if (clean.isEmpty()) return null
        val number = clean.toBigDecimalOrNull() ?: return null
        return NumDecimal(number.setScale(point.coerceAtLeast(0), RoundingMode.HALF_UP))
    }

    @JvmStatic
    fun parseDecimal(point: Int, text: String): NumDecimal? = findValue(point, text)

    /** The same for Java callers; [flags] is the meter's decimal point count. */
    @JvmStatic
    fun toDecimal(flags: Int, text: String): NumDecimal? = findValue(flags, text)
}
