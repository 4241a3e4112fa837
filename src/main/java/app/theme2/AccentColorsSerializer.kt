/*
 * Serializes GxAppSchemes, a pair of dark and light ThemeColors, as a structure with two optional
 * elements and delegates each element to TextColorsSerializer. Deserialization reads element
 * indexes until the decoder reports it is done and records each element it sees in a bit mask. Any
 * element left unread becomes a fresh ThemeColors(). Serialization skips an element equal to
 * ThemeColors() unless the format asks for defaults to be encoded.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.theme2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object AccentColorsSerializer : GeneratedSerializer<GxAppSchemes> {
    /**
     * The serial name below is what formats see, not the Kotlin class name; `true` marks both
     * elements optional so either may be absent from input.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.sellenex.app.theme.GxAppThemeSchemes", this, 2).apply {
            addElement("dark", true)
            addElement("light", true)
        }

    /**
     * The order matches the descriptor indexes: 0 is dark and 1 is light.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(TextColorsSerializer, TextColorsSerializer)

    override fun deserialize(decoder: Decoder): GxAppSchemes {
        val decbinput = decoder.beginStructure(descriptor)
        var field_dark: ThemeColors? = null
        var field_light: ThemeColors? = null
        var loop = true
        // Bit 0 records dark and bit 1 records light; a set bit means the element appeared in the
        // input.
        var readFieldBits = 0
        while (loop) {
            val index = decbinput.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 ->{
                    field_dark = decbinput.decodeSerializableElement(descriptor, 0, TextColorsSerializer, field_dark)
                    readFieldBits = readFieldBits or 0b00000001
                }
                1 ->{
                    field_light = decbinput.decodeSerializableElement(descriptor, 1, TextColorsSerializer, field_light)
                    readFieldBits = readFieldBits or 0b00000010
                }
                else -> throw UnknownFieldException(index)
            }
        }
        decbinput.endStructure(descriptor)
        // Example: input holding only "light" leaves readFieldBits at 0b10, so dark becomes
        // ThemeColors() and light takes the decoded value.
        return GxAppSchemes().apply {
            dark = if (readFieldBits and 0b00000001 == 0) ThemeColors() else field_dark!!
            light = if (readFieldBits and 0b00000010 == 0) ThemeColors() else field_light!!
        }
    }

    override fun serialize(encoder: Encoder, value: GxAppSchemes) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // Skipping depends on ThemeColors equality: a value equal to a new ThemeColors() is left
        // out of the output.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.dark != ThemeColors()) {
            compositeOutput.encodeSerializableElement(descriptor, 0, TextColorsSerializer, value.dark)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.light != ThemeColors()) {
            compositeOutput.encodeSerializableElement(descriptor, 1, TextColorsSerializer, value.light)
        }
        compositeOutput.endStructure(descriptor)
    }

    /**
     * GxAppSchemes has no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

}
