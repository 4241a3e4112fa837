/*
 * Encodes and decodes MeterItemAction as a structure of three required string elements, in the
 * shape of plugin-generated serializers, which is why the library's internal descriptor and helper
 * classes are used with their visibility checks suppressed. The descriptor fixes each element's
 * name and index. Serialize writes the elements by those indexes. Deserialize accepts them in
 * whatever order the format yields, records each one in a bit mask, and fails if any is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package meters

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for [MeterItemAction]; all three fields are required strings.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object MeterItemActionSerializer : GeneratedSerializer<MeterItemAction> {
    /**
     * The order of the addElement calls assigns indexes 0, 1 and 2, which serialize and
     * deserialize rely on, so reordering them would pair names with the wrong fields; false marks
     * each element as not optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.sellenex.kmp.sg.front.meters.MeterItemAction", this, 3).apply {
            addElement("actionId", false)
            addElement("invoiceId", false)
            addElement("name", false)
        }
    /**
     * Entries must follow the descriptor's index order, one per element.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer, StringSerializer,
        StringSerializer,
    )

    override fun serialize(encoder: Encoder, value: MeterItemAction) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.actionId)
        composite.encodeStringElement(descriptor, 1, value.invoiceId)
        composite.encodeStringElement(descriptor, 2, value.name)
        composite.endStructure(descriptor)
    }

    /**
     * Elements may arrive in any order, and a repeated element overwrites the value read earlier.
     */
    override fun deserialize(decoder: Decoder): MeterItemAction {
        val composite = decoder.beginStructure(this.descriptor)
        var actionId: String? = null
        var invoiceId: String? = null
        var name: String? = null
        // One bit per field: 0x1 for actionId, 0x2 for invoiceId, 0x4 for name; all three together
        // give 0x7.
        var bitMask = 0

        var input = true
        while (input) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                0 -> {
                    actionId = composite.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 0x1
                }

                1 -> {
                    invoiceId = composite.decodeStringElement(descriptor, 1)
                    bitMask = bitMask or 0x2
                }

                2 -> {
                    name = composite.decodeStringElement(descriptor, 2)
                    bitMask = bitMask or 0x4
                }

                // The format signals the end of the structure here, which is the only way the loop
                // stops without throwing.
                DECODE_DONE -> input = false
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // every field is required
        if ((bitMask and 0x7) != 0x7) throwMissingFieldException(bitMask, 0x7, descriptor)
        // The mask check guarantees all three were assigned, so the non-null assertions hold; for
        // example, input with only actionId and name gives mask 0x5, the check fails and the
        // missing-field exception names invoiceId before this line is reached.
        return MeterItemAction(actionId!!, invoiceId!!, name!!)
    }

    /**
     * MeterItemAction has no type parameters, so there are no serializers to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
