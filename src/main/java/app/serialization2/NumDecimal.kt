package app.serialization2

import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonUnquotedLiteral
import kotlinx.serialization.json.jsonPrimitive

/**
 * A decimal number with a fixed count of [decimals] after the point (a meter reading, a
 * consumption, a share in a poll), kept exactly as a BigDecimal: NumDecimal("12.5", 3) is 12.500.
 * On the wire it is a JSON number written with its decimals, e.g. 12.500.
 */
@Serializable(with = NumDecimalSerializer::class)
class NumDecimal(val bigDecimal: BigDecimal) : Comparable<NumDecimal> {

    /** [value] rounded half up to [decimals] places. */
    constructor(value: Double, decimals: Int) :
        this(BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP))

    /** The text of a number ("12.5", "-3", "0.001") rounded half up to [decimals] places. */
    constructor(value: String, decimals: Int) :
        this(BigDecimal(value.trim()).setScale(decimals, RoundingMode.HALF_UP))

    val decimals: Int get() = bigDecimal.scale()

    fun toDouble(): Double = bigDecimal.toDouble()

    fun toFloat(): Float = bigDecimal.toFloat()

    fun toBigDecimal(): BigDecimal = bigDecimal

    /** Compares the numbers only: 1.50 equals 1.5. */
    override fun compareTo(other: NumDecimal): Int = bigDecimal.compareTo(other.bigDecimal)

    /** The same comparison under the name some callers use. */
    fun compareValue(other: NumDecimal): Int = compareTo(other)

    override fun equals(other: Any?): Boolean = other is NumDecimal && compareTo(other) == 0

    override fun hashCode(): Int = bigDecimal.stripTrailingZeros().hashCode()

    /** The number with all its decimals, e.g. "12.500". */
    override fun toString(): String = bigDecimal.toPlainString()

    companion object {
        @JvmField
        val ZERO = NumDecimal(BigDecimal.ZERO)
    }
}

/** NumDecimal as a JSON number with its decimals; a quoted number is read as well. */
object NumDecimalSerializer : KSerializer<NumDecimal> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("app.serialization2.NumDecimal", PrimitiveKind.STRING)

    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: NumDecimal) {
        if (encoder is JsonEncoder) {
            encoder.encodeJsonElement(JsonUnquotedLiteral(value.toString()))
        } else {
            encoder.encodeString(value.toString())
        }
    }

    override fun deserialize(decoder: Decoder): NumDecimal {
        val text = if (decoder is JsonDecoder) {
            decoder.decodeJsonElement().jsonPrimitive.content
        } else {
            decoder.decodeString()
        }
        return NumDecimal(BigDecimal(text.trim()))
    }
}

/** Powers of ten, 10^0 to 10^18: the roll-over value of a meter with that many digits. */
object DecimalTable {
    @JvmField
    val values: LongArray = LongArray(19).also { table ->
        var p = 1L
        for (i in table.indices) {
            table[i] = p
            if (i < table.size - 1) p *= 10
        }
    }

    operator fun get(index: Int): Long = values[index]
}

object DecimalBase {
    /**
     * The number with at most [maxDecimals] places (rounded half up, trailing zeros dropped), then
     * [suffix] when the result is whole (".0" turns 12 into "12.0"; null or "" leaves it).
     */
    @JvmStatic
    fun format(value: NumDecimal, suffix: String?, maxDecimals: Int): String {
        val rounded = value.bigDecimal.setScale(minOf(value.decimals, maxDecimals).coerceAtLeast(0), RoundingMode.HALF_UP)
            .stripTrailingZeros()
        val text = (if (rounded.scale() < 0) rounded.setScale(0) else rounded).toPlainString()
        return if (!text.contains('.') && suffix != null) text + suffix else text
    }
}

/** The number as DecimalBase.format writes it (at most [maxDecimals] places, [suffix] if whole). */
fun NumDecimal.format(suffix: String?, maxDecimals: Int): String = DecimalBase.format(this, suffix, maxDecimals)
