/*
 * Pins down NumDecimal, DecimalBase.format, DecimalTable and the two JSON serializers through
 * Reading, a class holding a nullable decimal and a nullable date. The tests cover construction
 * with a fixed number of decimals, value comparison, text formatting, and round trips through
 * kotlinx.serialization's default Json.
 */
package app.serialization2

import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class NumDecimalTest {
    @Serializable
    data class Reading(
        @Serializable(with = NumDecimalSerializer::class) val indication: NumDecimal?,
        @Serializable(with = CLocalDateTimeSerializer::class) val date: CLocalDateTime?,
    )

    @Test
    fun parsingKeepsTheGivenDecimalsRoundingHalfUp() {
        assertEquals("12.500", NumDecimal("12.5", 3).toString())
        assertEquals(3, NumDecimal("12.5", 3).decimals)
        /**
         * Rounding is half up: the dropped 5 of 12.345 lifts 12.34 to 12.35.
         */
        assertEquals("12.35", NumDecimal("12.345", 2).toString())
        /**
         * The double 0.1 + 0.2 is not exactly 0.3 in binary, yet rounding to two decimals gives
         * 0.30.
         */
        assertEquals("0.30", NumDecimal(0.1 + 0.2, 2).toString())
        /**
         * -1.5 with no decimals gives -2: half up rounds away from zero.
         */
        assertEquals("-2", NumDecimal("-1.5", 0).toString())
    }

    @Test
    fun comparisonIgnoresTrailingZeros() {
        // Equality holds across decimals counts: 1.5 with one decimal equals 1.50 with two.
        assertEquals(NumDecimal("1.5", 1), NumDecimal("1.50", 2))
        assertEquals(0, NumDecimal("1.5", 1).compareValue(NumDecimal("1.500", 3)))
        // Comparison goes by value, so 2 is greater than 1.999 although it has fewer decimals.
        assertTrue(NumDecimal("2", 0) > NumDecimal("1.999", 3))
    }

    @Test
    fun formattingCutsToMaxDecimalsAndMarksWholeNumbers() {
        // 12 has no fractional part, so the second argument .0 is added to it; with an empty
        // second argument, 12.345 is cut to two decimals and rounds to 12.35.
        assertEquals("12.0", DecimalBase.format(NumDecimal("12", 0), ".0", 2))
        assertEquals("12.35", DecimalBase.format(NumDecimal("12.345", 3), "", 2))
        // Trailing zeros are dropped: 12.500 formats as 12.5 even with three decimals allowed.
        assertEquals("12.5", NumDecimal("12.500", 3).format(null, 3))
        // DecimalTable[3] holds 1000, ten to the third.
        assertEquals(1000L, DecimalTable[3])
    }

    @Test
    fun jsonFormIsANumberWithItsDecimals() {
        val json = Json
        val text = json.encodeToString(Reading.serializer(), Reading(NumDecimal("12.5", 3), null))
        // The decimal is written as a bare JSON number with all three decimals, and the null date
        // as null.
        assertEquals("""{"indication":12.500,"date":null}""", text)
        val back = json.decodeFromString(Reading.serializer(), """{"indication":12.500,"date":null}""")
        // Decoding keeps the scale of the text: three digits after the point give 3 decimals.
        assertEquals(3, back.indication!!.decimals)
        assertEquals(BigDecimal("12.500"), back.indication!!.bigDecimal)
        // A quoted string is accepted too: "7" decodes to a whole number with zero decimals.
        assertEquals(NumDecimal("7", 0), json.decodeFromString(Reading.serializer(), """{"indication":"7","date":null}""").indication)
        assertNull(json.decodeFromString(Reading.serializer(), """{"indication":null,"date":null}""").indication)
    }

    @Test
    fun dateTimeJsonFormIsIso8601() {
        val json = Json
        val local = CLocalDateTime(LocalDateTime.of(2024, 3, 15, 10, 20, 30))
        assertEquals(
            """{"indication":null,"date":"2024-03-15T10:20:30"}""",
            json.encodeToString(Reading.serializer(), Reading(null, local)),
        )
        assertEquals(local, json.decodeFromString(Reading.serializer(), """{"indication":null,"date":"2024-03-15T10:20:30"}""").date)
        val zoned = json.decodeFromString(Reading.serializer(), """{"indication":null,"date":"2024-03-15T10:20:30+03:00"}""").date!!
        // An offset in the text is kept as timeZone, while localDateTime keeps the wall-clock time
        // unchanged.
        assertEquals(ZoneOffset.ofHours(3), zoned.timeZone)
        assertEquals(LocalDateTime.of(2024, 3, 15, 10, 20, 30), zoned.localDateTime)
        // A date-only string parses to the start of that day.
        assertEquals(local.localDateTime.toLocalDate().atStartOfDay(), CLocalDateTime.parse("2024-03-15").localDateTime)
    }
}
