/*
 * Converts a DimensionPair to and from a structure of two integers for any kotlinx.serialization
 * format, writing width as horizontal and height as vertical. The descriptor fixes the element
 * names and indices, and childSerializers lists one Int serializer per element in the same order.
 * deserialize and serialize walk those indices between beginStructure and endStructure. On
 * reading, a bit mask records which elements arrived and is passed to the DimensionPair
 * constructor together with both values.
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

@OptIn(InternalSerializationApi::class)
object CommonDpSerializer : GeneratedSerializer<DimensionPair> {
    /**
     * Both elements are registered as required, yet deserialize does no missing-field check: an
     * absent element leaves 0 in its local and its bit clear.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.sellenex.app.theme.CommonDp", this, 2).apply {
        addElement("horizontal", false)
        addElement("vertical", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(Int.serializer(), Int.serializer())
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun deserialize(decoder: Decoder): DimensionPair {
        val composite = decoder.beginStructure(descriptor)
        var horizontal = 0
        var vertical = 0
        var seen = 0
        var isDone = false
        while (!isDone) {
            when (val elementIndex = composite.decodeElementIndex(descriptor)) {
                -1 -> isDone = true
                0 -> {
                    horizontal = composite.decodeIntElement(this.descriptor, 0)
                    // Bit 1 marks horizontal and bit 2 marks vertical, so input holding only
                    // vertical gives seen = 2.
                    seen = seen or 1
                }
                1 -> {
                    vertical = composite.decodeIntElement(this.descriptor, 1)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        composite.endStructure(descriptor)
        return DimensionPair(seen, horizontal, vertical)
    }

    override fun serialize(encoder: Encoder, value: DimensionPair) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeIntElement(descriptor, 0, value.width)
        composite.encodeIntElement(descriptor, 1, value.height)
        composite.endStructure(descriptor)
    }
}
