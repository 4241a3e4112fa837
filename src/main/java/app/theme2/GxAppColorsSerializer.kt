/*
 * Reads and writes GxAppColors as a fixed structure of seven Long color values, so every format
 * sees the same element names in the same order. The descriptor, childSerializers, deserialize and
 * serialize all share the element indices 0 to 6, and changing the order in one of them means
 * changing it in all four. Decoding collects the values into locals along with a bit mask of the
 * elements seen, then passes both to the GxAppColors constructor that takes the mask. Encoding
 * writes all seven values unconditionally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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

/**
 * The opt-in is required because GeneratedSerializer and PluginGeneratedSerialDescriptor are
 * marked as internal serialization API.
 */
@OptIn(InternalSerializationApi::class)
object GxAppColorsSerializer : GeneratedSerializer<GxAppColors> {
    /**
     * Every element is registered as required, but deserialize itself never rejects a missing one:
     * an absent color stays 0L and its bit stays clear.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.sellenex.app.theme.GxAppColors", this, 7).apply {
            addElement("appSuccess", false)
            addElement("appUrlLink", false)
            addElement("appSuccessContainer", false)
            addElement("appOnSuccessContainer", false)
            addElement("appNeutral", false)
            addElement("appNeutralContainer", false)
            addElement("appOnNeutralContainer", false)
        }

    /**
     * The plugin descriptor builds its element descriptors from this array, so entry n must be the
     * serializer for element n.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Long.serializer(), Long.serializer(), Long.serializer(), Long.serializer(),
            Long.serializer(), Long.serializer(), Long.serializer()
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun deserialize(decoder: Decoder): GxAppColors {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var appSuccess: Long = 0L
        var appUrlLink: Long = 0L
        var appSuccessContainer: Long = 0L
        var appOnSuccessContainer: Long = 0L
        var appNeutral: Long = 0L
        var appNeutralContainer: Long = 0L
        var appOnNeutralContainer: Long = 0L
        var isDone = false
        var seen = 0
        // The loop runs until decodeElementIndex returns -1, meaning the format has no more
        // elements, and it accepts elements in whatever order the format reports them.
        while (!isDone) {
            when (val elementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> isDone = true
                0 -> {
                    appSuccess = compositeDecoder.decodeLongElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    appUrlLink = compositeDecoder.decodeLongElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    appSuccessContainer = compositeDecoder.decodeLongElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    appOnSuccessContainer = compositeDecoder.decodeLongElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    appNeutral = compositeDecoder.decodeLongElement(descriptor, 4)
                    // Each index sets bit 1 shl index, so reading only appUrlLink and appNeutral
                    // gives seen = 2 or 16 = 18.
                    seen = seen or 16
                }
                5 -> {
                    appNeutralContainer = compositeDecoder.decodeLongElement(descriptor, 5)
                    seen = seen or 32
                }
                6 -> {
                    appOnNeutralContainer = compositeDecoder.decodeLongElement(descriptor, 6)
                    seen = seen or 64
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return GxAppColors(
            seen,
            appSuccess,
            appUrlLink,
            appSuccessContainer,
            appOnSuccessContainer,
            appNeutral,
            appNeutralContainer,
            appOnNeutralContainer,
        )
    }

    /**
     * Unlike GxAppThemeSerializer, no element is skipped here, since none is marked optional in
     * the descriptor.
     */
    override fun serialize(encoder: Encoder, value: GxAppColors) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeLongElement(descriptor, 0, value.appSuccess)
        compositeEncoder.encodeLongElement(descriptor, 1, value.appUrlLink)
        compositeEncoder.encodeLongElement(descriptor, 2, value.appSuccessContainer)
        compositeEncoder.encodeLongElement(descriptor, 3, value.appOnSuccessContainer)
        compositeEncoder.encodeLongElement(descriptor, 4, value.appNeutral)
        compositeEncoder.encodeLongElement(descriptor, 5, value.appNeutralContainer)
        compositeEncoder.encodeLongElement(descriptor, 6, value.appOnNeutralContainer)
        compositeEncoder.endStructure(descriptor)
    }
}
