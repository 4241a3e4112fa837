/*
 * Checks Money, a value held as a whole number of kopecks: its arithmetic and ordering, its
 * rounding from BigDecimal and strings, its text form, and its JSON form as a number of roubles.
 */
package money

import java.math.BigDecimal
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MoneyTest {
    /**
     * commission is nullable with a null default, so a JSON object without it still decodes.
     */
    @Serializable
    data class Holder(val summ: Money, val commission: Money? = null)

    @Test
    fun arithmeticAndOrderWorkOnKopecks() {
        assertEquals(Money(1500), Money(1234) + Money(266))
        assertEquals(Money(-266), Money(1234) - Money(1500))
        assertEquals(Money(-44), -Money(44))
        assertTrue(Money(1) > Money.ZERO)
        assertTrue(Money(-1) < Money.ZERO)
        assertEquals(Money.ZERO, Money(-5).coerceAtLeast(Money.ZERO))
        assertEquals(Money.ZERO, Money.DEFAULT)
    }

    @Test
    fun roublesAreRoundedHalfUpToKopecks() {
        // 10.005 roubles are 1000.5 kopecks, which half-up rounding takes to 1001; 10.004 falls to
        // 1000.
        assertEquals(Money(1001), Money.of(BigDecimal("10.005")))
        assertEquals(Money(1000), Money.of(BigDecimal("10.004")))
        // Half-up rounds away from zero, so the negative case gives -1001 rather than -1000.
        assertEquals(Money(-1001), Money.of(BigDecimal("-10.005")))
        // A comma is read as the decimal point: 12,5 is 1250 kopecks.
        assertEquals(Money(1250), Money.parse("12,5"))
        assertEquals(Money(700), Money.parse(" 7 "))
        assertEquals("12.34", Money(1234).toString())
        assertEquals("-0.05", Money(-5).toString())
    }

    @Test
    fun jsonFormIsANumberOfRoubles() {
        val json = Json
        // Each amount is written with two decimals, so 50 kopecks is 0.50.
        assertEquals("""{"summ":12.34,"commission":0.50}""", json.encodeToString(Holder.serializer(), Holder(Money(1234), Money(50))))
        assertEquals(Holder(Money(1234), null), json.decodeFromString(Holder.serializer(), """{"summ":12.34}"""))
        assertEquals(Money(-5), json.decodeFromString(Holder.serializer(), """{"summ":-0.05}""").summ)
        // A whole number and a quoted number are read too.
        assertEquals(Money(700), json.decodeFromString(Holder.serializer(), """{"summ":7}""").summ)
        assertEquals(Money(700), json.decodeFromString(Holder.serializer(), """{"summ":"7.00"}""").summ)
        val holder = Holder(Money(99999), Money(1))
        assertEquals(holder, json.decodeFromString(Holder.serializer(), json.encodeToString(Holder.serializer(), holder)))
    }
}
