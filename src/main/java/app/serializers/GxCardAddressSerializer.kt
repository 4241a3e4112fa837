/*
 * Serializer for GxCardAddress with eight elements at fixed indices 0 to 7. String elements are
 * encoded directly, while type, actions and lines go through the lazy serializers in
 * GxCardAddress.serializers, and cadastral goes through a nullable string serializer. Deserialize
 * accepts elements in any order and sets one bit per element; all eight bits must be set before
 * the object is built. Serialize writes all eight elements in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serializers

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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object GxCardAddressSerializer : GeneratedSerializer<GxCardAddress> {
    /**
     * All eight elements are flagged non-optional, cadastral included, so it must appear in the
     * input even when its value is null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.sellenex.kmp.sg.front.home.model.GxCardAddress", this, 8).also {
        it.addElement("id", false)
        it.addElement("name", false)
        it.addElement("description", false)
        it.addElement("type", false)
        it.addElement("order", false)
        it.addElement("cadastral", false)
        it.addElement("actions", false)
        it.addElement("lines", false)
    }

    /**
     * The order must match the descriptor indices; reading `.value` forces creation of each lazy
     * serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        GxCardAddress.serializers[3]!!.value,
        String.serializer(),
        String.serializer().nullable,
        GxCardAddress.serializers[6]!!.value,
        GxCardAddress.serializers[7]!!.value
    )

    override fun deserialize(decoder: Decoder): GxCardAddress {
        val dec = decoder.beginStructure(descriptor)
        // Local alias for the companion's lazy serializer table, indexed by element position.
        val serializers = GxCardAddress.serializers
        // One bit per element that was read
        var seen = 0
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var type: AddressType? = null
        var order: String? = null
        var cadastral: String? = null
        var actions: List<GxCardAddressAction>? = null
        var lines: List<GxCardAddressLine>? = null

        loop@ while (true) {
            when (val i = dec.decodeElementIndex(descriptor)) {
                -1 -> break@loop

                0 -> {
                    id = dec.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    name = dec.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    description = dec.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    // The current value of type is passed as the previous value, which is null
                    // unless the element appeared earlier in the same input.
                    type = dec.decodeSerializableElement(descriptor, 3, serializers[3]!!.value as KSerializer<AddressType>, type)
                    seen = seen or 0x8
                }
                4 -> {
                    order = dec.decodeStringElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    // An explicit null is accepted here, and the bit is still set, so a null
                    // cadastral counts as present.
                    cadastral = dec.decodeNullableSerializableElement(descriptor, 5, String.serializer(), cadastral)
                    seen = seen or 0x20
                }
                6 -> {
                    // Uses the list serializer from slot 6, cast to the concrete element type,
                    // with any earlier actions as the previous value.
                    actions = dec.decodeSerializableElement(descriptor, 6, serializers[6]!!.value as KSerializer<List<GxCardAddressAction>>, actions)
                    seen = seen or 0x40
                }
                7 -> {
                    lines = dec.decodeSerializableElement(descriptor, 7, serializers[7]!!.value as KSerializer<List<GxCardAddressLine>>, lines)
                    seen = seen or 0x80
                }

                else -> throw UnknownFieldException(i)
            }
        }

        // Closes the structure only after the decoder has signalled that no more elements remain.
        dec.endStructure(descriptor)

        // All eight elements are required
        if ((seen and 0xff) != 0xff) {
            throwMissingFieldException(seen, 0xff, descriptor)
        }

        // cadastral is passed without `!!` because null is a valid value for it.
        return GxCardAddress(id!!, name!!, description!!, type!!, order!!, cadastral, actions!!, lines!!)
    }

    override fun serialize(encoder: Encoder, value: GxCardAddress) {
        val obj = encoder.beginStructure(descriptor)
        val serializers = GxCardAddress.serializers

        obj.encodeStringElement(descriptor, 0, value.id)
        obj.encodeStringElement(descriptor, 1, value.name)
        obj.encodeStringElement(descriptor, 2, value.description)
        // Reads the same lazy slot that deserialize uses, so encoding and decoding of type stay
        // symmetric.
        obj.encodeSerializableElement(descriptor, 3, serializers[3]!!.value as KSerializer<AddressType>, value.type)
        obj.encodeStringElement(descriptor, 4, value.order)
        // The nullable encoder always writes element 5, even when it is null, which matches the
        // required flag in the descriptor.
        obj.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.cadastral)
        obj.encodeSerializableElement(descriptor, 6, serializers[6]!!.value as KSerializer<List<GxCardAddressAction>>, value.actions)
        obj.encodeSerializableElement(descriptor, 7, serializers[7]!!.value as KSerializer<List<GxCardAddressLine>>, value.lines)

        obj.endStructure(descriptor)
    }

    /**
     * GxCardAddress has no type parameters, so there are no parameter serializers.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
