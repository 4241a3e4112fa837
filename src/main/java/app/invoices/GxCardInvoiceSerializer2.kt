/*
 * A hand-written kotlinx.serialization serializer for GxCardSimple, laid out like a
 * plugin-generated one with five required elements: invoiceId, actions, actionsByDemand, orderId
 * and parentId. The descriptor, childSerializers, deserialize and serialize all rely on the same
 * indices 0 to 4, so adding or reordering a field means changing all four together. Reading
 * collects values into slots and a bitmask, then builds GxCardSimple only when all five were seen.
 * Writing emits each field in index order.
 */
package app.invoices

import app.invoices.GxCardLine.GxCardSimple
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
object GxCardInvoiceSerializer2 : GeneratedSerializer<GxCardSimple> {
  /**
   * The serial name and element names are what a format such as JSON sees; the false flag marks
   * each element as not optional.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("ru.sellenex.kmp.sg.front.invoices.GxCardLine.GxCardSimple", this, 5).also {
        it.addElement("invoiceId", false)
        it.addElement("actions", false)
        it.addElement("actionsByDemand", false)
        it.addElement("orderId", false)
        it.addElement("parentId", false)
      }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
      String.serializer(),
      GxCardSimple.lazySerializers[1].value,
      Boolean.serializer(),
      String.serializer(),
      String.serializer().nullable
  )

  override fun deserialize(decoder: Decoder): GxCardSimple = decoder.beginStructure(descriptor).let { dec ->
    var bitMask0 = 0
    var slot0: String? = null
    var slot1: List<GxCardTariff>? = null
    var slot2 = false
    var slot3: String? = null
    var slot4: String? = null
    var done = false
    // Elements may arrive in any order; each branch fills its slot and sets one bit, from 0x1 for
    // index 0 up to 0x10 for index 4.
    while (!done) {
      // decodeElementIndex returns -1 once the structure is exhausted, which ends the loop; any
      // other index outside 0 to 4 throws UnknownFieldException.
      when (val index = dec.decodeElementIndex(descriptor)) {
        0 -> {
          slot0 = dec.decodeStringElement(descriptor, 0)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          slot1 = dec.decodeSerializableElement(descriptor, 1,
              GxCardSimple.lazySerializers[1].value as KSerializer<List<GxCardTariff>>, slot1)
          bitMask0 = bitMask0 or 0x2
        }
        2 -> {
          slot2 = dec.decodeBooleanElement(descriptor, 2)
          bitMask0 = bitMask0 or 0x4
        }
        3 -> {
          slot3 = dec.decodeStringElement(descriptor, 3)
          bitMask0 = bitMask0 or 0x8
        }
        4 -> {
          slot4 = dec.decodeNullableSerializableElement(descriptor, 4, String.serializer(), slot4)
          bitMask0 = bitMask0 or 0x10
        }
        -1 -> done = true
        else -> throw UnknownFieldException(index)
      }
    }
    dec.endStructure(descriptor)
    // All five fields are required.
    if ((bitMask0 and 0x1f) != 0x1f) throwMissingFieldException(bitMask0, 0x1f, descriptor)
    // The non-null assertions cannot fail here because the mask check proved each slot was
    // decoded.
    GxCardSimple(
        invoiceId = slot0!!,
        actions = slot1!!,
        actionsByDemand = slot2,
        orderId = slot3!!,
        parentId = slot4,
    )
  }

  override fun serialize(encoder: Encoder, value: GxCardSimple): Unit = encoder.beginStructure(descriptor).let { enc ->
    enc.encodeStringElement(descriptor = descriptor, index = 0, value = value.invoiceId)
    enc.encodeSerializableElement(descriptor = descriptor, index = 1,
        serializer = GxCardSimple.lazySerializers[1].value as KSerializer<List<GxCardTariff>>, value = value.actions)
    enc.encodeBooleanElement(descriptor = descriptor, index = 2, value = value.actionsByDemand)
    enc.encodeStringElement(descriptor = descriptor, index = 3, value = value.orderId)
    // parentId is always written, as null when it is absent, which keeps the output acceptable to
    // deserialize above.
    enc.encodeNullableSerializableElement(descriptor = descriptor, index = 4, serializer = String.serializer(), value = value.parentId)
    enc.endStructure(descriptor)
  }

  /**
   * GxCardSimple takes no type arguments here, so no serializers are supplied.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
