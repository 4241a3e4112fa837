package app.serialization2

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoField
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** The device's time zone. */
val systemTimeZone: ZoneId
    get() = ZoneId.systemDefault()

/**
 * A date and wall-clock time as the server sends it, with the zone it was sent in when the text
 * named one. On the wire: ISO-8601, "2024-03-15T10:20:30" (with "+03:00" or "[Europe/Moscow]"
 * after it when a zone is attached).
 */
@Serializable(with = CLocalDateTimeSerializer::class)
class CLocalDateTime(val localDateTime: LocalDateTime, val timeZone: ZoneId?) : Comparable<CLocalDateTime> {

    /** A wall-clock time without a zone. */
    constructor(localDateTime: LocalDateTime) : this(localDateTime, null)

    /** The wall-clock part; `local.localDateTime` reads the same value. */
    val local: CLocalDateTime get() = this

    val date: LocalDate get() = localDateTime.toLocalDate()

    /** The instant this value stands for: in its own zone, or in [systemTimeZone] without one. */
    fun toInstant(): Instant = localDateTime.atZone(timeZone ?: systemTimeZone).toInstant()

    fun toEpochMilliseconds(): Long = toInstant().toEpochMilli()

    /** The date part; with [inSystemZone] the value is first moved to the device's zone. */
    fun toLocalDate(inSystemZone: Boolean): CLocalDate =
        if (inSystemZone) CLocalDate(toInstant().atZone(systemTimeZone).toLocalDate()) else CLocalDate(date)

    override fun compareTo(other: CLocalDateTime): Int = toInstant().compareTo(other.toInstant())

    override fun equals(other: Any?): Boolean =
        other is CLocalDateTime && other.localDateTime == localDateTime && other.timeZone == timeZone

    override fun hashCode(): Int = localDateTime.hashCode() * 31 + (timeZone?.hashCode() ?: 0)

    override fun toString(): String = when (val zone = timeZone) {
        null -> localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
        else -> localDateTime.atZone(zone).format(DateTimeFormatter.ISO_ZONED_DATE_TIME)
    }

    companion object {
        @JvmStatic
        fun now(): CLocalDateTime = CLocalDateTime(LocalDateTime.now())

        /**
         * Reads "2024-03-15T10:20:30" (seconds and fractions optional), the same with an offset or
         * a zone, or a plain date "2024-03-15" (its midnight).
         */
        @JvmStatic
        fun parse(text: String): CLocalDateTime {
            val s = text.trim()
            try {
                val zoned = ZonedDateTime.parse(s, DateTimeFormatter.ISO_ZONED_DATE_TIME)
                return CLocalDateTime(zoned.toLocalDateTime(), zoned.zone)
            } catch (_: DateTimeParseException) {
            }
            try {
                val offset = OffsetDateTime.parse(s, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                return CLocalDateTime(offset.toLocalDateTime(), offset.offset)
            } catch (_: DateTimeParseException) {
            }
            if (!s.contains('T') && !s.contains(' ')) {
                return CLocalDateTime(LocalDate.parse(s).atStartOfDay())
            }
            return CLocalDateTime(LocalDateTime.parse(s.replace(' ', 'T')))
        }
    }
}

object CLocalDateTimeSerializer : KSerializer<CLocalDateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("app.serialization2.CLocalDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: CLocalDateTime) = encoder.encodeString(value.toString())

    override fun deserialize(decoder: Decoder): CLocalDateTime = CLocalDateTime.parse(decoder.decodeString())
}

/** A calendar date; on the wire ISO-8601, "2024-03-15". */
@Serializable(with = CLocalDateSerializer::class)
class CLocalDate(val date: LocalDate) : Comparable<CLocalDate> {
    val year: Int get() = date.year
    val monthValue: Int get() = date.monthValue
    val dayOfMonth: Int get() = date.dayOfMonth

    override fun compareTo(other: CLocalDate): Int = date.compareTo(other.date)
    override fun equals(other: Any?): Boolean = other is CLocalDate && other.date == date
    override fun hashCode(): Int = date.hashCode()
    override fun toString(): String = date.toString()

    /** A date text format: [format] writes a date, [parse] reads one (month names in Russian). */
    class Format(pattern: String) {
        private val formatter: DateTimeFormatter = DateTimeFormatterBuilder()
            .parseCaseInsensitive()
            .appendPattern(pattern)
            .parseDefaulting(ChronoField.DAY_OF_MONTH, 1)
            .toFormatter(RU)

        fun format(date: CLocalDate): String = formatter.format(date.date)

        fun parse(text: String): CLocalDate = CLocalDate(LocalDate.parse(text.trim(), formatter))
    }

    companion object {
        private val RU = Locale("ru")

        @JvmStatic
        fun now(): CLocalDate = CLocalDate(LocalDate.now())

        @JvmStatic
        fun parse(text: String): CLocalDate = CLocalDate(LocalDate.parse(text.trim()))

        /** A month as a service period's name: "март 2024". */
        @JvmField val fullParser = Format("LLLL yyyy")

        /** A period number with its day: "20240301". */
        @JvmField val monthParser = Format("yyyyMMdd")

        /** A period's name (fullParser) with its day appended: "март 202401" (a period picked on the home form). */
        @JvmField val dateParser = Format("LLLL yyyydd")

        /** A date in the current month: "15 марта". */
        @JvmField val timeParser = Format("d MMMM")

        /** A date outside the current month: "15 марта 2024". */
        @JvmField val zoneParser = Format("d MMMM yyyy")

        /** A history entry's date: "15.03.2024". */
        @JvmField val nanoParser = Format("dd.MM.yyyy")

        /** The payment form's calendar field: "Март 2024 01" (month, year, day). */
        @JvmField val inputFormat = Format("LLLL yyyy dd")

        /** A month as the period number the server takes: "202403". */
        @JvmField val periodFormat = Format("yyyyMM")
    }
}

object CLocalDateSerializer : KSerializer<CLocalDate> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("app.serialization2.CLocalDate", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: CLocalDate) = encoder.encodeString(value.toString())

    override fun deserialize(decoder: Decoder): CLocalDate = CLocalDate.parse(decoder.decodeString())
}
