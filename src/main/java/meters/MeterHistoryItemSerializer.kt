// The plugin-generated serializer form relies on kotlinx.serialization internals.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)

package meters

import app.serialization2.CLocalDateTime
import app.serialization2.CLocalDateTimeSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Treats MeterHistoryItem as a fixed structure of eight elements, indexed 0 to 7 in the same order
 * by the descriptor, childSerializers, deserialize and serialize. Changing one of these without
 * the others misaligns fields.
 */
public object MeterHistoryItemSerializer : GeneratedSerializer<MeterHistoryItem> {
  /**
   * Formats that record type names use this dotted serial name, not the Kotlin package. The false
   * flags mark every element as non-optional.
   */
  public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.sellenex.kmp.sg.front.meters.MeterHistoryItem", MeterHistoryItemSerializer, 8).apply {
    addElement("meter", false)
    addElement("meters", false)
    addElement("name", false)
    addElement("month", false)
    addElement("indication", false)
    addElement("date", false)
    addElement("consum", false)
    addElement("warning", false)
  }

  public open override fun childSerializers(): Array<KSerializer<*>> {
    val s0 = StringSerializer
    // Positions match the element indices, and only index 7 (warning) uses a nullable String
    // serializer.
    return arrayOf(MeterItem.serializer(), MetersItem.serializer(), s0, s0, s0, CLocalDateTimeSerializer, s0, s0.nullable)
  }

  public open override fun deserialize(decoder: Decoder): MeterHistoryItem {
    // Bit mask of elements seen: index n sets bit 1 shl n, so seeing all eight gives 255.
    var i = 0
    val s = decoder.beginStructure(descriptor)
    var meter: MeterItem? = null
    var meters: MetersItem? = null
    var name: String? = null
    var month: String? = null
    var indication: String? = null
    var date: CLocalDateTime? = null
    var consum: String? = null
    var warning: String? = null
    forLabel@while (true) {
      val idx = s.decodeElementIndex(descriptor)
      // -1 is the decoder's signal that no elements remain.
      if (idx == -1) break@forLabel
      when (idx) {
        // If an element repeats, the later value wins. For object elements the earlier value is
        // passed in as the previous one.
        0 -> { meter = s.decodeSerializableElement(descriptor, 0, MeterItem.serializer(), meter)
             i = i or 1 }
        1 -> { meters = s.decodeSerializableElement(descriptor, 1, MetersItem.serializer(), meters)
             i = i or 2 }
        2 -> { name = s.decodeStringElement(descriptor, 2)
             i = i or 4 }
        3 -> { month = s.decodeStringElement(descriptor, 3)
             i = i or 8 }
        4 -> { indication = s.decodeStringElement(descriptor, 4)
             i = i or 16 }
        5 -> { date = s.decodeSerializableElement(descriptor, 5, CLocalDateTimeSerializer, date)
             i = i or 32 }
        6 -> { consum = s.decodeStringElement(descriptor, 6)
             i = i or 64 }
        // An explicit null still counts as present and sets bit 128.
        7 -> { warning = s.decodeNullableSerializableElement(descriptor, 7, StringSerializer, warning)
             i = i or 128 }
        else -> throw UnknownFieldException(idx)
      }
    }
    s.endStructure(descriptor)
    // Every one of the 8 fields is required, the nullable warning included.
    if ((i and 0xff) != 255) {
      // For example, input with only meter and name leaves i at 5, and the exception reports the
      // other six elements as missing.
      throwMissingFieldException(i, 255, descriptor)
    }
    // The mask check guarantees that each non-null field was assigned, so these assertions hold.
    // warning is passed as is and may be null.
    return MeterHistoryItem(meter!!, meters!!, name!!, month!!, indication!!, date!!, consum!!, warning)
  }

  public open override fun serialize(encoder: Encoder, `value`: MeterHistoryItem) {
    val s = encoder.beginStructure(descriptor)
    s.encodeSerializableElement(descriptor, 0, MeterItem.serializer(), value.meter)
    s.encodeSerializableElement(descriptor, 1, MetersItem.serializer(), value.meters)
    s.encodeStringElement(descriptor, 2, value.name)
    s.encodeStringElement(descriptor, 3, value.month)
    s.encodeStringElement(descriptor, 4, value.indication)
    s.encodeSerializableElement(descriptor, 5, CLocalDateTimeSerializer, value.date)
    s.encodeStringElement(descriptor, 6, value.consum)
    // A null warning is written explicitly, which keeps the output readable by deserialize because
    // it demands all eight elements.
    s.encodeNullableSerializableElement(descriptor, 7, StringSerializer, value.warning)
    s.endStructure(descriptor)
  }

  /**
   * The class has no type parameters, so no argument serializers are needed.
   */
  public open override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
