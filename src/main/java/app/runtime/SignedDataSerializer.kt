// The plugin-internal descriptor and serializers are used directly, as generated serializers do
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.runtime

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object SignedDataSerializer : GeneratedSerializer<SignedData> {
  /**
   * The descriptor has three elements and none is optional. Serialize and deserialize use indexes
   * 0, 1 and 2 for message, sign and pem.
   */
  private val serialDescriptor = PluginGeneratedSerialDescriptor("ru.sellenex.app.SignedData", this, 3).apply {
    this.addElement("message", false)
    this.addElement("sign", false)
    this.addElement("pem", false)
  }

  override val descriptor: SerialDescriptor
    get() = serialDescriptor

  /**
   * There is one String serializer per element, in index order.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    StringSerializer,
    StringSerializer,
    StringSerializer,
  )

  /**
   * There are no type parameters, so the array is empty.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

  /**
   * All three fields are always written in index order inside one structure.
   */
  override fun serialize(encoder: Encoder, `value`: SignedData) {
    val compositeEncoder = encoder.beginStructure(serialDescriptor)
    compositeEncoder.encodeStringElement(serialDescriptor, 0, value.message)
    compositeEncoder.encodeStringElement(serialDescriptor, 1, value.sign)
    compositeEncoder.encodeStringElement(serialDescriptor, 2, value.pem)
    compositeEncoder.endStructure(serialDescriptor)
  }

  override fun deserialize(decoder: Decoder): SignedData {
    val compositeDecoder = decoder.beginStructure(serialDescriptor)
    var message: String? = null
    var sign: String? = null
    var pem: String? = null
    // Each decoded field sets its own bit: message sets 1, sign sets 2 and pem sets 4. If pem
    // never arrives, flags ends at 3, not 7.
    var flags: Int = 0
    var stop = false
    while (!stop) {
      // Elements may arrive in any order, so the loop runs until DECODE_DONE. An index outside 0
      // to 2 throws UnknownFieldException.
      val index = compositeDecoder.decodeElementIndex(serialDescriptor)
      when (index) {
        CompositeDecoder.DECODE_DONE -> stop = true
        0 -> {
          message = compositeDecoder.decodeStringElement(serialDescriptor, 0)
          flags = flags or 1
        }
        1 -> {
          sign = compositeDecoder.decodeStringElement(serialDescriptor, 1)
          flags = flags or 2
        }
        2 -> {
          pem = compositeDecoder.decodeStringElement(serialDescriptor, 2)
          flags = flags or 4
        }
        else -> throw UnknownFieldException(index)
      }
    }
    // The structure is ended before the missing-field check, so a missing field fails only after
    // the whole structure has been read.
    compositeDecoder.endStructure(serialDescriptor)
    // The seen-fields mask is used to report missing fields before the constructor is called
    if (flags != 7) throwMissingFieldException(flags, 7, serialDescriptor)
    // The non-null assertions cannot fail here, because flags equal to 7 means each of the three
    // variables was assigned.
    return SignedData(message = message!!, sign = sign!!, pem = pem!!)
  }
}
