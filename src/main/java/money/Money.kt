package money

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
import kotlinx.serialization.json.JsonUnquotedLiteral
import kotlinx.serialization.json.jsonPrimitive

/**
 * A sum of money in kopecks: Money(132) is 1.32 р. (VersionFormat.formatVersionNumber prints it
 * so). On the wire it is a decimal number of roubles with two places (see [MoneySerializer]).
 */
@Serializable(with = MoneySerializer::class)
data class Money(val amount: Int) : Comparable<Money> {

    /** The same kopecks; callers read it under both names. */
    val value: Int get() = amount

    override fun compareTo(other: Money): Int = amount.compareTo(other.amount)

    operator fun plus(other: Money): Money = Money(amount + other.amount)

    operator fun minus(other: Money): Money = Money(amount - other.amount)

    operator fun unaryMinus(): Money = Money(-amount)

    /** The sum in roubles, two decimal places. */
    fun toBigDecimal(): BigDecimal = BigDecimal.valueOf(amount.toLong(), 2)

    override fun toString(): String = toBigDecimal().toPlainString()

    companion object {
        @JvmField
        val ZERO = Money(0)

        /** What an empty model holds (PaySectionHistoryOper's no-arg form, a missing period). */
        @JvmField
        val DEFAULT = ZERO

        /** Roubles to kopecks, rounded half up: 10.005 gives Money(1001). */
        @JvmStatic
        fun of(roubles: BigDecimal): Money =
            Money(roubles.setScale(2, RoundingMode.HALF_UP).movePointRight(2).intValueExact())

        /** Parses "12.34" (a comma is taken as the decimal point too) into Money(1234). */
        @JvmStatic
        fun parse(text: String): Money = of(BigDecimal(text.trim().replace(',', '.')))
    }
}

/** The sum of kopecks an integer count stands for (a request's sumCents). */
typealias Cents = Money

/**
 * Money as a JSON number of roubles with two decimals (1234 kopecks is 12.34), read back exactly
 * through BigDecimal; binary formats carry the same value as a double.
 */
object MoneySerializer : KSerializer<Money> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("money.Money", PrimitiveKind.DOUBLE)

    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
    override fun serialize(encoder: Encoder, value: Money) {
        if (encoder is JsonEncoder) {
            // Written as is ("0.50"): a JsonPrimitive number would go through Double.
            encoder.encodeJsonElement(JsonUnquotedLiteral(value.toBigDecimal().toPlainString()))
        } else {
            encoder.encodeDouble(value.toBigDecimal().toDouble())
        }
    }

    override fun deserialize(decoder: Decoder): Money =
        if (decoder is JsonDecoder) {
            Money.parse(decoder.decodeJsonElement().jsonPrimitive.content)
        } else {
            Money.of(BigDecimal.valueOf(decoder.decodeDouble()))
        }
}
