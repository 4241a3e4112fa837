/*
 * Converts FontType, a group of three ThemeFont values named large, medium and small, to and from
 * a three-element structure. Each element is delegated to FontSerializer, so every font is encoded
 * as its own nested structure. Decoding tracks the elements it has seen in a three-bit mask and
 * builds a FontType only when all three are present.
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

object FontTypeSerializer : GeneratedSerializer<FontType> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.sellenex.app.theme.GxAppThemeFontType", this, 3).apply {
            addElement("large", false)
            addElement("medium", false)
            addElement("small", false)
        }

    /**
     * The same FontSerializer instance serves all three slots, in index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(FontSerializer, FontSerializer, FontSerializer)

    override fun serialize(encoder: Encoder, value: FontType) {
        val composite = encoder.beginStructure(descriptor)

        // Each font is written as a nested structure, and all three are always emitted.
        composite.encodeSerializableElement(descriptor, 0, FontSerializer, value.large)
        composite.encodeSerializableElement(descriptor, 1, FontSerializer, value.medium)
        composite.encodeSerializableElement(descriptor, 2, FontSerializer, value.small)

        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FontType {
        val composite = decoder.beginStructure(descriptor)

        var large: ThemeFont? = null
        var medium: ThemeFont? = null
        var small: ThemeFont? = null

        // Bits 0, 1 and 2 stand for large, medium and small; a complete read gives 7.
        var bitMask = 0

        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    // The current value is passed as the previous one (null the first time).
                    // FontSerializer builds a fresh ThemeFont without merging, so when a key
                    // repeats, the last value read wins.
                    large =
                        composite.decodeSerializableElement(descriptor, index, FontSerializer, large)
                    bitMask = bitMask or (1 shl 0)
                }

                1 -> {
                    medium = composite.decodeSerializableElement(
                        descriptor,
                        index,
                        FontSerializer,
                        medium
                    )
                    bitMask = bitMask or (1 shl 1)
                }

                2 -> {
                    small =
                        composite.decodeSerializableElement(descriptor, index, FontSerializer, small)
                    bitMask = bitMask or (1 shl 2)
                }

                else -> throw UnknownFieldException(index)
            }
        }

        // The structure is closed before the required-field check runs.
        composite.endStructure(descriptor)

        // fail fast if any required field is missing
        if (7 != (bitMask and 7)) {
            // Example: if only large and small arrive, the mask is 5, 5 != 7, and medium is
            // reported as missing.
            throwMissingFieldException(bitMask, 7, descriptor)
        }

        // All three !! calls are covered by the mask check above, since each bit is set only after
        // its font has been decoded.
        return FontType(
            large = large!!,
            medium = medium!!,
            small = small!!,
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
