/*
 * Pairs each value type with one Gson adapter object that handles both directions, which keeps a
 * type's writer and reader in one place. Callers read the pairs through type() and adapter(). The
 * numbers are written as JSON numbers, and the dates are written as strings.
 */
package app.json

import app.serialization2.CLocalDate
import app.serialization2.CLocalDateTime
import app.serialization2.NumDecimal
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.math.BigDecimal
import money.Money

/**
 * The Gson type adapters the app registers (abonent.payment's gson): the same JSON forms as the
 * kotlinx serializers of these types — Money as a number of roubles (12.34), NumDecimal as a
 * number with its decimals, dates as ISO-8601 strings.
 */
object ServerSettings {
    /**
     * adapter is typed Any because each entry's object implements both JsonSerializer and
     * JsonDeserializer of the same type.
     */
    class GsonSetting(private val type: Type, private val adapter: Any) {
        fun type(): Type = type
        fun adapter(): Any = adapter
    }

    /**
     * The list is built once, when ServerSettings is first used, and holds four entries.
     */
    @JvmStatic
    val settings: List<GsonSetting> = listOf(
        GsonSetting(Money::class.java, object : JsonSerializer<Money>, JsonDeserializer<Money> {
            override fun serialize(src: Money, t: Type?, c: com.google.gson.JsonSerializationContext?) =
                JsonPrimitive(src.toBigDecimal())

            // asString also accepts a bare JSON number, e.g. 12.34 reads as "12.34" before
            // Money.parse.
            override fun deserialize(json: com.google.gson.JsonElement, t: Type?, c: com.google.gson.JsonDeserializationContext?) =
                Money.parse(json.asString)
        }),
        GsonSetting(NumDecimal::class.java, object : JsonSerializer<NumDecimal>, JsonDeserializer<NumDecimal> {
            override fun serialize(src: NumDecimal, t: Type?, c: com.google.gson.JsonSerializationContext?) =
                JsonPrimitive(src.bigDecimal)

            // trim is needed because BigDecimal(String) throws on surrounding spaces; " 5.00 "
            // keeps scale 2.
            override fun deserialize(json: com.google.gson.JsonElement, t: Type?, c: com.google.gson.JsonDeserializationContext?) =
                NumDecimal(BigDecimal(json.asString.trim()))
        }),
        GsonSetting(CLocalDateTime::class.java, object : JsonSerializer<CLocalDateTime>, JsonDeserializer<CLocalDateTime> {
            // Reading uses CLocalDateTime.parse, so toString and parse must stay inverse for a
            // value to round-trip.
            override fun serialize(src: CLocalDateTime, t: Type?, c: com.google.gson.JsonSerializationContext?) =
                JsonPrimitive(src.toString())

            override fun deserialize(json: com.google.gson.JsonElement, t: Type?, c: com.google.gson.JsonDeserializationContext?) =
                CLocalDateTime.parse(json.asString)
        }),
        GsonSetting(CLocalDate::class.java, object : JsonSerializer<CLocalDate>, JsonDeserializer<CLocalDate> {
            // As for CLocalDateTime, toString here must stay readable by CLocalDate.parse.
            override fun serialize(src: CLocalDate, t: Type?, c: com.google.gson.JsonSerializationContext?) =
                JsonPrimitive(src.toString())

            override fun deserialize(json: com.google.gson.JsonElement, t: Type?, c: com.google.gson.JsonDeserializationContext?) =
                CLocalDate.parse(json.asString)
        }),
    )
}
