/*
 * Serializes SseEvent with kotlinx.serialization as six elements addressed by index: five optional
 * nullable fields and a required dateTime. The descriptor, childSerializers, serialize and
 * deserialize must keep the same index order, because each refers to elements only by position.
 * Writing leaves out null optional fields unless the format asks for defaults. Reading collects
 * whichever elements appear, records them in a bitmask and passes both to SseEvent's seen1
 * constructor.
 */
package app.network2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import app.serialization2.CLocalDateTime
import app.serialization2.CLocalDateTimeSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SseEventSerializer : GeneratedSerializer<SseEvent> {
    override val descriptor: SerialDescriptor = run {
        val elementsCount = 6
        // The serial name is this fixed string, so any format that records type names uses it
        // instead of the Kotlin class name.
        PluginGeneratedSerialDescriptor("ru.sellenex.network.engine.SSEvent", this, elementsCount)
            .also {
                it.addElement("data", isOptional = true)
                it.addElement("event", isOptional = true)
                // Element 2 is named "id" in encoded form, but it maps to the eventId property.
                it.addElement("id", isOptional = true)
                it.addElement("retry", isOptional = true)
                it.addElement("comments", isOptional = true)
                it.addElement("dateTime", isOptional = false)
            }
    }

    /**
     * Positions must match the descriptor: index 3 is a nullable Long for retry, and index 5 is
     * the non-null date-time serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Long.serializer().nullable,
            String.serializer().nullable,
            CLocalDateTimeSerializer
        )
    }

    /**
     * No serializers for type parameters are supplied beyond the interface default.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()

    override fun serialize(encoder: Encoder, value: SseEvent) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // An optional field is written when it is non-null or when the format encodes defaults.
        // For example, in Json a null data is skipped unless encodeDefaults is on.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.data != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.data)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.event != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.event)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 2) || value.eventId != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.eventId)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 3) || value.retry != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 3, Long.serializer(), value.retry)
        }
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 4) || value.comments != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.comments)
        }
        // dateTime is not optional, so it is written on every call whatever the format settings
        // are.
        compositeOutput.encodeSerializableElement(descriptor, 5, CLocalDateTimeSerializer, value.dateTime)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SseEvent {
        val compositeInput = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: Long? = null
        var local4: String? = null
        var local5: CLocalDateTime? = null
        // Elements may arrive in any order and may repeat, and decodeElementIndex yields each next
        // index until DECODE_DONE.
        loop@ while (true) {
            when (val i = compositeInput.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    break@loop
                }

                0 -> {
                    // Bit i marks element i as seen. Input that carries data and dateTime ends
                    // with bitMask0 = 1 or 32 = 33.
                    bitMask0 = bitMask0 or 1
                    // The current value is passed as previousValue, so a repeated key replaces or
                    // merges into what was decoded before.
                    local0 = compositeInput.decodeNullableSerializableElement(descriptor, 0, String.serializer(), local0)
                }

                1 -> {
                    bitMask0 = bitMask0 or (1 shl 1)
                    local1 = compositeInput.decodeNullableSerializableElement(descriptor, 1, String.serializer(), local1)
                }

                2 -> {
                    bitMask0 = bitMask0 or (1 shl 2)
                    local2 = compositeInput.decodeNullableSerializableElement(descriptor, 2, String.serializer(), local2)
                }

                3 -> {
                    bitMask0 = bitMask0 or (1 shl 3)
                    local3 = compositeInput.decodeNullableSerializableElement(descriptor, 3, Long.serializer(), local3)
                }

                4 -> {
                    bitMask0 = bitMask0 or (1 shl 4)
                    local4 = compositeInput.decodeNullableSerializableElement(descriptor, 4, String.serializer(), local4)
                }

                5 -> {
                    bitMask0 = bitMask0 or (1 shl 5)
                    local5 = compositeInput.decodeSerializableElement(descriptor, 5, CLocalDateTimeSerializer, local5)
                }

                else -> throw UnknownFieldException(i)
            }
        }
        // endStructure comes after the loop so that the decoder can consume the end of the object.
        compositeInput.endStructure(descriptor)
        // local5 is still null here when dateTime was absent, and bit 5 of seen1 then stays clear
        // to show this.
        return SseEvent(
            seen1 = bitMask0,
            data = local0,
            event = local1,
            eventId = local2,
            retry = local3,
            comments = local4,
            dateTime = local5
        )
    }
}
