/*
 * Converts GAdvertising to and from any kotlinx.serialization format as a structure of five
 * nullable strings. The descriptor fixes names and indices, childSerializers gives one serializer
 * per index, and deserialize and serialize use those same indices. Decoding records each element
 * it sees as a bit in an Int and hands that mask to GAdvertising's checking constructor, which
 * rejects the object unless all five bits are set, so a key may hold null but may not be absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cart

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object GAdvertisingSerializer : GeneratedSerializer<GAdvertising> {

    /**
     * Insertion order here defines indices 0 to 4, which every other member relies on; each
     * element is added as non-optional, matching the all-present check.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.sellenex.kmp.sg.backend.cart.GAdvertising", this, 5
    ).apply {
        addElement("order", false)
        addElement("name", false)
        addElement("openGraphUrl", false)
        addElement("url", false)
        addElement("description", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf<KSerializer<*>>(
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): GAdvertising {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Bit n is set once element n has been decoded: order is 1, name 2, openGraphUrl 4, url 8
        // and description 16.
        var state = 0
        var f0: String? = null
        var f1: String? = null
        var f2: String? = null
        var f3: String? = null
        var f4: String? = null

        var reading = true
        while (reading) {
            // The decoder yields element indices in the order the input holds them until -1 marks
            // the end; a repeated key is decoded again, and the later value replaces the earlier
            // one.
            when (val index = composite.decodeElementIndex(desc)) {
                -1 -> {
                    reading = false
                }
                0 -> {
                    f0 = composite.decodeNullableSerializableElement(
                        desc, 0, String.serializer(), f0
                    )
                    state = state or 1
                }
                1 -> {
                    f1 = composite.decodeNullableSerializableElement(
                        desc, 1, String.serializer(), f1
                    )
                    state = state or 2
                }
                2 -> {
                    f2 = composite.decodeNullableSerializableElement(
                        desc, 2, String.serializer(), f2
                    )
                    state = state or 4
                }
                3 -> {
                    f3 = composite.decodeNullableSerializableElement(
                        desc, 3, String.serializer(), f3
                    )
                    state = state or 8
                }
                4 -> {
                    f4 = composite.decodeNullableSerializableElement(
                        desc, 4, String.serializer(), f4
                    )
                    state = state or 16
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(desc)
        // Missing url, for example, leaves state at 1+2+4+16 = 23, and the constructor then throws
        // a missing-field exception for it.
        return GAdvertising(state, f0, f1, f2, f3, f4)
    }

    override fun serialize(encoder: Encoder, value: GAdvertising) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        val stringSerializer = String.serializer()

        // Writes all five elements in index order and hands nulls to the nullable encoder instead
        // of skipping them.
        composite.encodeNullableSerializableElement(
            desc,
            0,
            stringSerializer,
            value.order
        )
        composite.encodeNullableSerializableElement(
            desc,
            1,
            stringSerializer,
            value.name
        )
        composite.encodeNullableSerializableElement(
            desc,
            2,
            stringSerializer,
            value.openGraphUrl
        )
        composite.encodeNullableSerializableElement(
            desc,
            3,
            stringSerializer,
            value.url
        )
        composite.encodeNullableSerializableElement(
            desc,
            4,
            stringSerializer,
            value.description
        )
        composite.endStructure(desc)
    }

    /**
     * Empty because GAdvertising has no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

}
