/*
 * Serializer that writes GxAddressFine as a structure of four string elements in declaration
 * order, and reads them back in whatever order the decoder reports them. The descriptor fixes the
 * indices 0 to 3, and both directions use those same indices. Deserialize sets one bit per element
 * it reads, then checks that all four bits are set before it builds the object. The suppression
 * and opt-in give access to internal library APIs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serializers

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

@OptIn(InternalSerializationApi::class)
object GxAddressFineSerializer : GeneratedSerializer<GxAddressFine> {
    /**
     * The serial name and element order define the encoded shape; the false flags mark every
     * element as non-optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.sellenex.kmp.sg.front.home.model.GxAddressFine", this, 4).also {
        it.addElement("id", false)
        it.addElement("name", false)
        it.addElement("description", false)
        it.addElement("order", false)
    }

    /**
     * One String serializer per element, in the same order as the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer(), String.serializer(), String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): GxAddressFine {
        val dec = decoder.beginStructure(descriptor)
        // One bit per element that was read
        var seen = 0
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var order: String? = null

        loop@ while (true) {
            // The decoder returns -1 when the structure has no more elements; any index other than
            // 0 to 3 throws UnknownFieldException.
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
                    order = dec.decodeStringElement(descriptor, 3)
                    seen = seen or 8
                }

                else -> throw UnknownFieldException(i)
            }
        }

        // Runs only after the loop has consumed every element, so the decoder can close the
        // structure.
        dec.endStructure(descriptor)

        // All four elements are required
        if ((seen and 0xf) != 0xf) {
            // Example: if only id and name arrived, seen is 3, which differs from 0xf, so the call
            // throws and reports the missing description and order.
            throwMissingFieldException(seen, 0xf, descriptor)
        }

        // Each `!!` operand was assigned in the loop, because its bit passed the mask check.
        return GxAddressFine(id!!, name!!, description!!, order!!)
    }

    /**
     * Writes every field in index order, with no optional skipping.
     */
    override fun serialize(encoder: Encoder, value: GxAddressFine) {
        val obj = encoder.beginStructure(descriptor)

        obj.encodeStringElement(descriptor, 0, value.id)
        obj.encodeStringElement(descriptor, 1, value.name)
        obj.encodeStringElement(descriptor, 2, value.description)
        obj.encodeStringElement(descriptor, 3, value.order)

        obj.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
