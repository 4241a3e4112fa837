/*
 * Converts GxFormDp to and from a structure of five DimensionPair elements, each written and read
 * through CommonDpSerializer. Decoding collects the pairs that are present along with a bit mask
 * and lets the GxFormDp mask constructor supply defaults for the rest. Encoding skips a pair equal
 * to its default unless the format requests defaults, so omitted pairs come back as the same
 * defaults when read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.theme2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object GxFormDpSerializer : GeneratedSerializer<GxFormDp> {
    /**
     * All five elements are optional, which agrees with the defaults GxFormDp declares for every
     * field.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.sellenex.app.theme.GxFormDp", this, 5).apply {
        addElement("item", true)
        addElement("small", true)
        addElement("large", true)
        addElement("page", true)
        addElement("group", true)
    }

    /**
     * All five entries are the same serializer, but their count must still equal the five elements
     * added to the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            CommonDpSerializer, CommonDpSerializer,
            CommonDpSerializer, CommonDpSerializer,
            CommonDpSerializer
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun deserialize(decoder: Decoder): GxFormDp {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var item: DimensionPair? = null
        var small: DimensionPair? = null
        var large: DimensionPair? = null
        var page: DimensionPair? = null
        var group: DimensionPair? = null
        var isDone = false
        var seen = 0
        while (!isDone) {
            // A -1 index ends the loop, and any index outside 0 to 4 throws UnknownFieldException
            // instead of being skipped.
            when (val elementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> isDone = true
                0 -> {
                    item = compositeDecoder.decodeSerializableElement(descriptor, 0, CommonDpSerializer, item)
                    seen = seen or 1
                }
                1 -> {
                    small = compositeDecoder.decodeSerializableElement(descriptor, 1, CommonDpSerializer, small)
                    seen = seen or 2
                }
                2 -> {
                    large = compositeDecoder.decodeSerializableElement(descriptor, 2, CommonDpSerializer, large)
                    seen = seen or 4
                }
                3 -> {
                    page = compositeDecoder.decodeSerializableElement(descriptor, 3, CommonDpSerializer, page)
                    seen = seen or 8
                }
                4 -> {
                    group = compositeDecoder.decodeSerializableElement(descriptor, 4, CommonDpSerializer, group)
                    // Bit 16 marks group, so input holding only item and group gives seen = 1 or
                    // 16 = 17, and small, large and page take their defaults.
                    seen = seen or 16
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return GxFormDp(
            seen = seen,
            item = item,
            small = small,
            large = large,
            page = page,
            group = group
        )
    }

    override fun serialize(encoder: Encoder, value: GxFormDp) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // These literal pairs repeat the defaults in GxFormDp and its mask constructor; if one
        // changes without the others, a value equal to the old literal is omitted here and comes
        // back as the new default.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.item != DimensionPair(8, 6)) {
            compositeEncoder.encodeSerializableElement(descriptor, 0, CommonDpSerializer, value.item)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.small != DimensionPair(4, 4)) {
            compositeEncoder.encodeSerializableElement(descriptor, 1, CommonDpSerializer, value.small)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.large != DimensionPair(16, 16)) {
            compositeEncoder.encodeSerializableElement(descriptor, 2, CommonDpSerializer, value.large)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.page != DimensionPair(0, 0)) {
            // page defaults to DimensionPair(0, 0), so with defaults off a zero page is never
            // written and is rebuilt from the default on read.
            compositeEncoder.encodeSerializableElement(descriptor, 3, CommonDpSerializer, value.page)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.group != DimensionPair(0, 8)) {
            compositeEncoder.encodeSerializableElement(descriptor, 4, CommonDpSerializer, value.group)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
