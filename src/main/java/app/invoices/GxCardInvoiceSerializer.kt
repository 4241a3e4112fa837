/*
 * Converts GxCardInvoice to and from any kotlinx.serialization format, field by field. A single
 * descriptor lists 18 elements by index, and childSerializers, deserialize and serialize all
 * address elements through those same indices, so the three must be kept in step when a field is
 * added, removed or moved. Decoding collects each element into a local variable and records it in
 * a bit mask. Once the decoder signals the end, the mask must show all 18 elements before the
 * object is built. Encoding writes every element in index order, including null values, so its
 * output always carries every key that decoding requires.
 */
package app.invoices

import app.invoices.GxCardLine.GxCardInvoice
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import ru.sellenex.kmp.rpc.rpcmobile.CardInvoice
import ru.sellenex.kmp.rpc.rpcmobile.InvoiceTypeEnum

@OptIn(InternalSerializationApi::class)
object GxCardInvoiceSerializer : GeneratedSerializer<GxCardInvoice> {
    /**
     * Element names and their order here define the keys and indices used everywhere below. A name
     * change alters the key written and expected in the encoded form, and the 18 passed to the
     * constructor must equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("ru.sellenex.kmp.sg.front.invoices.GxCardLine.GxCardInvoice", this, 18).apply {
            // The false flag marks an element as not optional, so none of the 18 may be absent
            // from the input, even those whose value may be null.
            addElement("invoiceId", false)
            addElement("actions", false)
            addElement("actionsByDemand", false)
            addElement("orderId", false)
            addElement("parentId", false)
            addElement("account", false)
            addElement("removable", false)
            addElement("name", false)
            addElement("desc", false)
            addElement("cardInvoice", false)
            addElement("period", false)
            addElement("periods", false)
            addElement("type", false)
            addElement("abonentServices", false)
            addElement("financeEdited", false)
            addElement("checked", false)
            addElement("financeByDemand", false)
            addElement("financeByDemandError", false)
        }

    /**
     * Position in this array is the element index: entry i is the serializer for element i.
     * Entries 1, 11 to 15 and 17 come from the same slot of GxCardInvoice.serializers that
     * deserialize and serialize use for that element.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        String.serializer(),
        GxCardInvoice.serializers[1].value,
        Boolean.serializer(),
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        Boolean.serializer(),
        String.serializer(),
        String.serializer(),
        CardInvoice.serializer().nullable,
        Int.serializer(),
        GxCardInvoice.serializers[11].value,
        GxCardInvoice.serializers[12].value,
        GxCardInvoice.serializers[13].value,
        GxCardInvoice.serializers[14].value,
        GxCardInvoice.serializers[15].value,
        Boolean.serializer(),
        GxCardInvoice.serializers[17].value
    )

    override fun deserialize(decoder: Decoder): GxCardInvoice {
        // Bit i is set once element i has been read, so element 0 sets 0x1 and element 17 sets
        // 0x20000. The 18 elements fill bits 0 to 17, giving the full mask 0x3ffff. A key read
        // twice just sets its bit again.
        var seen = 0
        var invoiceId: String? = null
        var actions: List<String?>? = null
        // These primitive defaults only hold a place until their element is read; the mask check
        // below rejects input that skips them, so a default never reaches the constructor.
        var actionsByDemand = false
        var orderId: String? = null
        var parentId: String? = null
        var account: String? = null
        var removable = false
        var name: String? = null
        var desc: String? = null
        var cardInvoice: CardInvoice? = null
        var period = 0

        var periods: List<String?>? = null
        var type: InvoiceTypeEnum? = null
        var abonentServices: List<String>? = null
        var financeEdited: Map<String, Double?>? = null
        var checked: Map<String, Boolean>? = null
        var financeByDemand = false
        var financeByDemandError: Map<String, String?>? = null

        // Elements are taken in whatever order the decoder reports them, not in index order, which
        // is why each value goes into its own variable rather than straight into the constructor.
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val i = decodeElementIndex(descriptor)) {
                    0 -> {
                        invoiceId = decodeStringElement(descriptor, 0)
                        seen = seen or 0x1
                    }

                    1 -> {
                        // The current value is passed as the previous one, so if the key appears
                        // again the decoder is handed what was read before.
                        actions =
                            decodeSerializableElement(descriptor, 1, GxCardInvoice.serializers[1].value, actions)
                        seen = seen or 0x2
                    }

                    2 -> {
                        actionsByDemand = decodeBooleanElement(descriptor, 2)
                        seen = seen or 0x4
                    }

                    3 -> {
                        orderId = decodeStringElement(descriptor, 3)
                        seen = seen or 0x8
                    }

                    4 -> {
                        // Reading an explicit null still sets the bit, so a present null counts as
                        // supplied; only a missing key fails the check.
                        parentId = decodeNullableSerializableElement(descriptor, 4, String.serializer(), parentId)
                        seen = seen or 0x10
                    }

                    5 -> {
                        account = decodeNullableSerializableElement(descriptor, 5, String.serializer(), account)
                        seen = seen or 0x20
                    }

                    6 -> {
                        removable = decodeBooleanElement(descriptor, 6)
                        seen = seen or 0x40
                    }

                    7 -> {
                        name = decodeStringElement(descriptor, 7)
                        seen = seen or 0x80
                    }

                    8 -> {
                        desc = decodeStringElement(descriptor, 8)
                        seen = seen or 0x100
                    }

                    9 -> {
                        cardInvoice = decodeNullableSerializableElement(
                            descriptor,
                            9,
                            CardInvoice.serializer(),
                            cardInvoice
                        )
                        seen = seen or 0x200
                    }

                    10 -> {
                        period = decodeIntElement(descriptor, 10)
                        seen = seen or 0x400
                    }

                    11 -> {
                        periods = decodeSerializableElement(
                            descriptor,
                            11,
                            GxCardInvoice.serializers[11].value,
                            periods
                        )
                        seen = seen or 0x800
                    }

                    12 -> {
                        type = decodeSerializableElement(
                            descriptor,
                            12,
                            GxCardInvoice.serializers[12].value,
                            type
                        )
                        seen = seen or 0x1000
                    }

                    13 -> {
                        abonentServices = decodeSerializableElement(
                            descriptor,
                            13,
                            GxCardInvoice.serializers[13].value,
                            abonentServices
                        )
                        seen = seen or 0x2000
                    }

                    14 -> {
                        financeEdited = decodeSerializableElement(
                            descriptor,
                            14,
                            GxCardInvoice.serializers[14].value,
                            financeEdited
                        )
                        seen = seen or 0x4000
                    }

                    15 -> {
                        checked = decodeSerializableElement(
                            descriptor,
                            15,
                            GxCardInvoice.serializers[15].value,
                            checked
                        )
                        seen = seen or 0x8000
                    }

                    16 -> {
                        financeByDemand = decodeBooleanElement(descriptor, 16)
                        seen = seen or 0x10000
                    }

                    17 -> {
                        financeByDemandError = decodeSerializableElement(
                            descriptor,
                            17,
                            GxCardInvoice.serializers[17].value,
                            financeByDemandError
                        )
                        seen = seen or 0x20000
                    }

                    // DECODE_DONE ends the loop once the structure is exhausted; any other index
                    // outside 0 to 17 raises UnknownFieldException rather than being skipped.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(i)
                }
            }
        }

        // All 18 elements are required.
        if ((seen and 0x3ffff) != 0x3ffff) {
            // The exception is given the seen mask, the required mask and the descriptor to report
            // what is absent. Example: input lacking only desc, element 8, gives seen = 0x3feff,
            // and 0x3feff and 0x3ffff is not 0x3ffff, so decoding fails here.
            throwMissingFieldException(seen, 0x3ffff, descriptor)
        }

        // Passing the mask check means every local below was assigned, so the !! assertions on
        // invoiceId, actions, orderId, name, desc and abonentServices cannot fail from a missing
        // key; the other values are passed as decoded, nulls included.
        return GxCardInvoice(
            invoiceId!!,
            actions!!,
            actionsByDemand,
            orderId!!,
            parentId,
            account,
            removable,
            name!!,
            desc!!,
            cardInvoice,
            period,
            periods,
            type,
            abonentServices!!,
            financeEdited,
            checked,
            financeByDemand,
            financeByDemandError
        )
    }

    override fun serialize(encoder: Encoder, value: GxCardInvoice) {
        // Every element is written in index order from 0 to 17, with the same serializer that
        // deserialize uses for that index, so output from here passes the all-required check when
        // read back.
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.invoiceId)
            encodeSerializableElement(descriptor, 1, GxCardInvoice.serializers[1].value, value.actions)
            encodeBooleanElement(descriptor, 2, value.actionsByDemand)
            encodeStringElement(descriptor, 3, value.orderId)
            // A null parentId or account is written as an explicit null rather than left out,
            // since a left-out key would trip the missing-field check on decode.
            encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.parentId)
            encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.account)
            encodeBooleanElement(descriptor, 6, value.removable)
            encodeStringElement(descriptor, 7, value.name)
            encodeStringElement(descriptor, 8, value.desc)
            encodeNullableSerializableElement(
                descriptor,
                9,
                CardInvoice.serializer(),
                value.cardInvoice
            )
            encodeIntElement(descriptor, 10, value.period)

            encodeSerializableElement(descriptor, 11, GxCardInvoice.serializers[11].value, value.periods)
            encodeSerializableElement(descriptor, 12, GxCardInvoice.serializers[12].value, value.type)
            encodeSerializableElement(descriptor, 13, GxCardInvoice.serializers[13].value, value.abonentServices)
            encodeSerializableElement(descriptor, 14, GxCardInvoice.serializers[14].value, value.financeEdited)
            encodeSerializableElement(descriptor, 15, GxCardInvoice.serializers[15].value, value.checked)

            encodeBooleanElement(descriptor, 16, value.financeByDemand)
            // Element 17 is last, closing the structure with all 18 elements written.
            encodeSerializableElement(descriptor, 17, GxCardInvoice.serializers[17].value, value.financeByDemandError)
        }
    }
}
