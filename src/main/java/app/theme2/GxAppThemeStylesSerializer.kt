/*
 * Serializes GxAppThemeStyles as five optional, nullable FontType elements: body, display,
 * headline, label and title. Deserialization collects whatever elements arrive into local
 * variables and tracks which indexes were seen in a bit mask. It then hands the mask and the five
 * values to a GxAppThemeStyles constructor that takes the mask first. Serialization writes an
 * element only when it is non-null or when the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.theme2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object GxAppThemeStylesSerializer : GeneratedSerializer<GxAppThemeStyles> {
    /**
     * The serial name below is what formats see; each `true` marks an element optional, so any
     * subset may be missing from input.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.sellenex.app.theme.GxAppThemeStyles", this, 5).apply {
            addElement("body", true)
            addElement("display", true)
            addElement("headline", true)
            addElement("label", true)
            addElement("title", true)
        }

    /**
     * One FontType serializer is wrapped as nullable for every element, in the same order as the
     * descriptor indexes 0 to 4.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val fontTypeSerializer = FontType.serializer()
        return arrayOf(
            fontTypeSerializer.nullable,
            fontTypeSerializer.nullable,
            fontTypeSerializer.nullable,
            fontTypeSerializer.nullable,
            fontTypeSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): GxAppThemeStyles {
        val decbinput = decoder.beginStructure(descriptor)
        var field_body: FontType? = null
        var field_display: FontType? = null
        var field_headline: FontType? = null
        var field_label: FontType? = null
        var field_title: FontType? = null
        var loop = true
        // Bit n is set when element index n is read. Example: input with body and title gives
        // 0b00010001.
        var readFieldBits = 0
        while (loop) {
            val index = decbinput.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 ->{
                    // Nullable decoding accepts an explicit null. The bit is still set in that
                    // case, so the mask records that the element was present rather than that it
                    // was non-null.
                    field_body = decbinput.decodeNullableSerializableElement(descriptor, 0, FontType.serializer(), field_body)
                    readFieldBits = readFieldBits or 0b00000001
                }
                1 ->{
                    field_display = decbinput.decodeNullableSerializableElement(descriptor, 1, FontType.serializer(), field_display)
                    readFieldBits = readFieldBits or 0b00000010
                }
                2 ->{
                    field_headline = decbinput.decodeNullableSerializableElement(descriptor, 2, FontType.serializer(), field_headline)
                    readFieldBits = readFieldBits or 0b00000100
                }
                3 ->{
                    field_label = decbinput.decodeNullableSerializableElement(descriptor, 3, FontType.serializer(), field_label)
                    readFieldBits = readFieldBits or 0b00001000
                }
                4 ->{
                    field_title = decbinput.decodeNullableSerializableElement(descriptor, 4, FontType.serializer(), field_title)
                    readFieldBits = readFieldBits or 0b00010000
                }
                else -> throw UnknownFieldException(index)
            }
        }
        decbinput.endStructure(descriptor)
        // The mask is passed as the first argument so the constructor receives which of the five
        // elements were actually present.
        return GxAppThemeStyles(readFieldBits, field_body, field_display, field_headline, field_label, field_title)
    }

    override fun serialize(encoder: Encoder, value: GxAppThemeStyles) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // Null is treated as the value to omit. When the format encodes defaults, the null is
        // written explicitly instead of being skipped.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.body != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 0, FontType.serializer(), value.body)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.display != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 1, FontType.serializer(), value.display)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.headline != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 2, FontType.serializer(), value.headline)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.label != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 3, FontType.serializer(), value.label)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.title != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 4, FontType.serializer(), value.title)
        }
        compositeOutput.endStructure(descriptor)
    }

    /**
     * GxAppThemeStyles has no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

}
