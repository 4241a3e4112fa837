/*
 * Converts ThemeFont to and from a six-element structure for kotlinx.serialization by implementing
 * the library's internal GeneratedSerializer interface, which is why the file suppresses
 * visibility checks and opts into InternalSerializationApi. The descriptor fixes each element's
 * name and index. serialize writes the elements in index order. deserialize accepts them in
 * whatever order the decoder reports, records each index it has seen in a bit mask, and builds a
 * ThemeFont only when all six are present. FontTypeSerializer uses this object for each of its
 * three nested fonts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package app.theme2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object FontSerializer : GeneratedSerializer<ThemeFont> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.sellenex.app.theme.GxAppThemeFont", this, 6).apply {
            // The order of these calls assigns indices 0 to 5, which serialize, deserialize and
            // childSerializers all depend on. Passing false marks each element as not optional.
            addElement("fontFamilyName", false)
            addElement("fontFamilyStyle", false)
            addElement("fontSize", false)
            addElement("fontWeight", false)
            addElement("letterSpacing", false)
            addElement("lineHeight", false)
        }

    /**
     * Element serializers in index order; index 4 must stay Double to match letterSpacing, and the
     * others match the String and Int fields.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            Int.serializer(),
            Double.serializer(),
            Int.serializer()
        )
    }

    /**
     * Every field is written unconditionally, so the output always contains all six elements,
     * which is exactly what deserialize requires.
     */
    override fun serialize(encoder: Encoder, value: ThemeFont) {
        val composite = encoder.beginStructure(descriptor)

        composite.encodeStringElement(descriptor, 0, value.fontFamilyName)
        composite.encodeStringElement(descriptor, 1, value.fontFamilyStyle)
        composite.encodeIntElement(descriptor, 2, value.fontSize)
        composite.encodeIntElement(descriptor, 3, value.fontWeight)
        composite.encodeDoubleElement(descriptor, 4, value.letterSpacing)
        composite.encodeIntElement(descriptor, 5, value.lineHeight)

        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ThemeFont {
        val composite = decoder.beginStructure(descriptor)

        // The strings start as null and the numbers as zero placeholders; the mask check below
        // keeps any placeholder from reaching the result.
        var fontFamilyName: String? = null
        var fontFamilyStyle: String? = null
        var fontSize = 0
        var fontWeight = 0
        var letterSpacing = 0.0
        var lineHeight = 0

        // Bit i is set once element i has been decoded, so a complete read gives 0b111111, which
        // is 63.
        var bitMask = 0

        var index: Int
        while (true) {

            // The decoder may report indices in any order and returns -1 when the structure ends;
            // a repeated index simply overwrites the earlier value.
            index = composite.decodeElementIndex(descriptor)
            when (index) {
                -1 -> {
                    break
                }

                0 -> {
                    fontFamilyName = composite.decodeStringElement(descriptor, index)
                    bitMask = bitMask or (1 shl 0)
                }

                1 -> {
                    fontFamilyStyle = composite.decodeStringElement(descriptor, index)
                    bitMask = bitMask or (1 shl 1)
                }

                2 -> {
                    fontSize = composite.decodeIntElement(descriptor, index)
                    bitMask = bitMask or (1 shl 2)

                }

                3 -> {
                    fontWeight = composite.decodeIntElement(descriptor, index)
                    bitMask = bitMask or (1 shl 3)

                }

                4 -> {
                    letterSpacing = composite.decodeDoubleElement(descriptor, index)
                    bitMask = bitMask or (1 shl 4)
                }

                5 -> {
                    lineHeight = composite.decodeIntElement(descriptor, index)
                    bitMask = bitMask or (1 shl 5)
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed before validation so the decoder finishes consuming its input
        // even when the check below then throws.
        composite.endStructure(descriptor)

        // all six fields are required
        if (63 != (bitMask and 0x3f)) {
            // Example: with lineHeight absent the mask is 31, and 31 != 63, so the library throws
            // and names the elements whose bits are clear, here lineHeight.
            throwMissingFieldException(bitMask, 63, descriptor)
        }
        // The !! cannot fail here, because bits 0 and 1 are set only right after non-null strings
        // are assigned.
        return ThemeFont(
            fontFamilyName = fontFamilyName!!,
            fontFamilyStyle = fontFamilyStyle!!,
            fontSize = fontSize,
            fontWeight = fontWeight,
            letterSpacing = letterSpacing,
            lineHeight = lineHeight,
        )
    }

    /**
     * ThemeFont has no type parameters, so this is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
