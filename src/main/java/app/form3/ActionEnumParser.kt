/*
 * Turns raw strings into form action settings, with the branch fixed by kind at construction.
 * Kinds 0 to 3 look up an enum constant and fall back to a fixed default when the lookup throws.
 * Kind 4 decodes chart data JSON with the shared json instance. Any other kind reads owner as a
 * serial descriptor and formats one of its elements, so one class serves as several separate
 * parsers.
 */
package app.form3

import kotlinx.serialization.descriptors.SerialDescriptor
import app.session.CodecHolder as StringSerializers
import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.GxActionPay
import ru.sellenex.api.form.GxActionStyle
import ru.sellenex.api.form.GxActionType
import ru.sellenex.api.form.GxFormChartData

/**
 * Parses action enums and chart data from strings, falling back to defaults,
 * or describes an element of a serial descriptor.
 */
class ActionEnumParser(val owner: Any?, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val text = p1 as String
                // Only the action type is uppercased before the lookup, so "simple" and "Simple"
                // both match SIMPLE; the other three enums need the exact constant name. valueOf
                // throws on an unknown name, and runCatching turns that into null so the default
                // is returned.
                val v = runCatching { GxActionType.valueOf(text.uppercase()) }.getOrNull()
                if (v != null) return v
                return GxActionType.SIMPLE
            }
            1 -> {
                val text = p1 as String
                val v = runCatching { GxActionFilling.valueOf(text) }.getOrNull()
                if (v != null) return v
                return GxActionFilling.OUTLINED
            }
            2 -> {
                val text = p1 as String
                val v = runCatching { GxActionStyle.valueOf(text) }.getOrNull()
                if (v != null) return v
                return GxActionStyle.SIMPLE
            }
            3 -> {
                val text = p1 as String
                val v = runCatching { GxActionPay.valueOf(text) }.getOrNull()
                if (v != null) return v
                return GxActionPay.Default
            }
            4 -> {
                val text = p1 as String
                // Malformed JSON or JSON that does not match GxFormChartData gives null here
                // rather than a default value, unlike the enum kinds.
                val v = runCatching { StringSerializers.json.decodeFromString(GxFormChartData.serializer(), text) }.getOrNull()
                if (v != null) return v
                return null
            }
            else -> {
                // In this branch p1 must be an element index and owner a SerialDescriptor. For
                // example, index 0 of a descriptor whose first element is "id" with serial name
                // "kotlin.String" gives "id: kotlin.String".
                val position = p1 as Int
                val e2 = owner as SerialDescriptor
                return "${e2.getElementName(position)}: ${e2.getElementDescriptor(position).serialName}"
            }
        }
    }
}
