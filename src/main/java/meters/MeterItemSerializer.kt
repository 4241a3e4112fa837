/*
 * Converts MeterItem to and from a 24-element structure through kotlinx.serialization. The
 * descriptor fixes each element's name, index and optionality, and childSerializers, deserialize
 * and serialize all address elements by these same indices, so the four must change together.
 * Decoding reads elements in whatever order the decoder yields them and records each seen index as
 * a bit in seenMask. It then builds MeterItem, throwing for missing required texts and deriving
 * the three optional elements when they are absent. Encoding always writes the first 21 elements
 * and skips each optional one whose value equals what decoding would derive, so a round trip
 * restores it.
 */
package meters

import app.serialization2.NumDecimal
import app.serialization2.NumDecimalSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The opt-in is required because GeneratedSerializer and PluginGeneratedSerialDescriptor belong to
 * the internal serialization API.
 */
@OptIn(InternalSerializationApi::class)
object MeterItemSerializer : GeneratedSerializer<MeterItem> {
        /**
         * The order of addElement calls assigns indices 0 to 23, and the declared count of 24 must
         * match them. The second argument marks optionality. It is true only for params,
         * sendDateTextLong and verificationTextLong, the three elements deserialize fills in when
         * absent.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.sellenex.kmp.sg.front.meters.MeterItem", this, 24).apply {
            addElement("id", false)
            addElement("groupId", false)
            addElement("imageUrl", false)
            addElement("currentValue", false)
            addElement("prevValue", false)
            addElement("maxConsum", false)
            addElement("maxRecognizedConsum", false)
            addElement("sendDateTextShort", false)
            addElement("place", false)
            addElement("enabled", false)
            addElement("billingAndWarningMessage", false)
            addElement("period", false)
            addElement("periodMessage", false)
            addElement("verificationTextShort", false)
            addElement("verificationExceeded", false)
            addElement("measure", false)
            addElement("action", false)
            addElement("point", false)
            addElement("bits", false)
            addElement("needRoundReading", false)
            addElement("allowedMeterRecognition", false)
            addElement("params", true)
            addElement("sendDateTextLong", true)
            addElement("verificationTextLong", true)
        }

        /**
         * Entry i serves element i of the descriptor. Nullable wrappers sit exactly where decode
         * and encode use the nullable element calls, e.g. index 3 currentValue is nullable while
         * index 5 maxConsum is not.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                String.serializer(),
                String.serializer(),
                String.serializer(),
                NumDecimalSerializer.nullable,
                NumDecimalSerializer.nullable,
                NumDecimalSerializer,
                NumDecimalSerializer.nullable,
                String.serializer(),
                String.serializer().nullable,
                Boolean.serializer(),
                String.serializer().nullable,
                String.serializer(),
                String.serializer(),
                String.serializer().nullable,
                Boolean.serializer(),
                String.serializer().nullable,
                MeterItemActionSerializer.nullable,
                Int.serializer(),
                Int.serializer(),
                Boolean.serializer(),
                Boolean.serializer(),
                MeterItemParamsSerializer,
                String.serializer(),
                String.serializer().nullable
            )
        }

        /**
         * Follows the decode protocol: open the structure, pull element indices until DECODE_DONE,
         * close it, and only then validate and assemble. No MeterItem is built from a half-read
         * structure.
         */
        override fun deserialize(decoder: Decoder): MeterItem {
            // Bits of the elements that were present in the input
            var seenMask: Int = 0

            // <editor-fold desc="Declaring variables to hold values that will be read from decoder">

            var id: String? = null
            // Reference-typed slots start as null, so after the loop a null in a required slot
            // means that element never arrived.
            var groupId: String? = null
            var imageUrl: String? = null
            var currentValue: NumDecimal? = null
            var prevValue: NumDecimal? = null
            var maxConsum: NumDecimal? = null
            var maxRecognizedConsum: NumDecimal? = null
            var sendDateTextShort: String? = null
            var place: String? = null
            // Primitive slots start at false or 0, and the constructor call passes them through
            // without consulting seenMask. An input that omits one of them therefore yields this
            // starting value.
            var enabled: Boolean = false
            var billingAndWarningMessage: String? = null
            var period: String? = null
            var periodMessage: String? = null
            var verificationTextShort: String? = null
            var verificationExceeded: Boolean = false
            var measure: String? = null
            var action: MeterItemAction? = null
            var point: Int = 0
            var bits: Int = 0
            var needRoundReading: Boolean = false
            var allowedMeterRecognition: Boolean = false
            var params: MeterItemParams? = null
            var sendDateTextLong: String? = null
            var verificationTextLong: String? = null

            // </editor-fold>

            run { // decoding
                val compositeDecoder = decoder.beginStructure(descriptor)

                // Each pass handles one index. A repeated index overwrites the earlier value, and
                // for serializable elements the earlier value is handed to the decoder as the
                // previous value.
                loop@ while (true) {
                        val index = compositeDecoder.decodeElementIndex(descriptor)
                        if (index == CompositeDecoder.DECODE_DONE) break@loop
                        // Bit n of seenMask is set for index n, e.g. index 21 sets 1 shl 21 =
                        // 0x200000 and index 23 sets 0x800000; only those two bits are read later.
                        // Any index outside 0 to 23 throws UnknownFieldException.
                        when (index) {

                            0 -> {
                                id = compositeDecoder.decodeStringElement(descriptor, 0)
                                seenMask = seenMask or 0x1
                            }

                            1 -> {
                                groupId = compositeDecoder.decodeStringElement(descriptor, 1)
                                seenMask = seenMask or 0x2
                            }

                            2 -> {
                                imageUrl = compositeDecoder.decodeStringElement(descriptor, 2)
                                seenMask = seenMask or 0x4
                            }

                            3 -> {
                                // An explicit null leaves the slot null exactly as absence does.
                                // The field is nullable in MeterItem, so both cases are accepted.
                                currentValue = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, NumDecimalSerializer, currentValue)
                                seenMask = seenMask or 0x8
                            }

                            4 -> {
                                prevValue = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, NumDecimalSerializer, prevValue)
                                seenMask = seenMask or 0x10
                            }

                            5 -> {
                                // maxConsum uses the non-null element call, so null here means
                                // only that the element never arrived, which the constructor call
                                // turns into MissingFieldException.
                                maxConsum = compositeDecoder.decodeSerializableElement(descriptor, 5, NumDecimalSerializer, maxConsum)
                                seenMask = seenMask or 0x20
                            }

                            6 -> {
                                maxRecognizedConsum = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, NumDecimalSerializer, maxRecognizedConsum)
                                seenMask = seenMask or 0x40
                            }

                            7 -> {
                                sendDateTextShort = compositeDecoder.decodeStringElement(descriptor, 7)
                                seenMask = seenMask or 0x80
                            }

                            8 -> {
                                place = compositeDecoder.decodeNullableSerializableElement(descriptor, 8, String.serializer(), place)
                                seenMask = seenMask or 0x100
                            }

                            9 -> {
                                enabled = compositeDecoder.decodeBooleanElement(descriptor, 9)
                                seenMask = seenMask or 0x200
                            }

                            10 -> {
                                billingAndWarningMessage = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, String.serializer(), billingAndWarningMessage)
                                seenMask = seenMask or 0x400
                            }

                            11 -> {
                                period = compositeDecoder.decodeStringElement(descriptor, 11)
                                seenMask = seenMask or 0x800
                            }

                            12 -> {
                                periodMessage = compositeDecoder.decodeStringElement(descriptor, 12)
                                seenMask = seenMask or 0x1000
                            }

                            13 -> {
                                verificationTextShort = compositeDecoder.decodeNullableSerializableElement(descriptor, 13, String.serializer(), verificationTextShort)
                                seenMask = seenMask or 0x2000
                            }

                            14 -> {
                                verificationExceeded = compositeDecoder.decodeBooleanElement(descriptor, 14)
                                seenMask = seenMask or 0x4000
                            }

                            15 -> {
                                measure = compositeDecoder.decodeNullableSerializableElement(descriptor, 15, String.serializer(), measure)
                                seenMask = seenMask or 0x8000
                            }

                            16 -> {
                                action = compositeDecoder.decodeNullableSerializableElement(descriptor, 16, MeterItemActionSerializer, action)
                                seenMask = seenMask or 0x10000
                            }

                            17 -> {
                                point = compositeDecoder.decodeIntElement(descriptor, 17)
                                seenMask = seenMask or 0x20000
                            }

                            18 -> {
                                bits = compositeDecoder.decodeIntElement(descriptor, 18)
                                seenMask = seenMask or 0x40000
                            }

                            19 -> {
                                needRoundReading = compositeDecoder.decodeBooleanElement(descriptor, 19)
                                seenMask = seenMask or 0x80000
                            }

                            20 -> {
                                allowedMeterRecognition = compositeDecoder.decodeBooleanElement(descriptor, 20)
                                seenMask = seenMask or 0x100000
                            }

                            21 -> {
                                // params is decoded with the non-null call. Its presence bit, not
                                // the slot's value, decides later whether the default is built.
                                params = compositeDecoder.decodeSerializableElement(descriptor, 21, MeterItemParamsSerializer, params)
                                seenMask = seenMask or 0x200000
                            }

                            22 -> {
                                // decodeStringElement never yields null, so a null here after the
                                // loop means the element was absent. The constructor call then
                                // derives the text as the fixed prefix followed by
                                // sendDateTextShort, e.g. short text "T" gives the prefix plus
                                // "T".
                                sendDateTextLong = compositeDecoder.decodeStringElement(descriptor, 22)
                                seenMask = seenMask or 0x400000
                            }

                            23 -> {
                                // This element may carry an explicit null, so absence is told
                                // apart from null through bit 0x800000 rather than by the slot's
                                // value.
                                verificationTextLong = compositeDecoder.decodeNullableSerializableElement(descriptor, 23, String.serializer(), verificationTextLong)
                                seenMask = seenMask or 0x800000
                            }

                            else -> throw UnknownFieldException(index)
                        }
                    }
                // endStructure runs before any MissingFieldException is thrown, so the decoder
                // sees a completed structure even when assembly then fails.
                compositeDecoder.endStructure(descriptor)
            }
            // Named arguments are evaluated in written order, so when several required texts are
            // missing, the first listed, starting from id, is reported with the descriptor's
            // serial name.
            return MeterItem(
                id = id ?: throw MissingFieldException("id", descriptor.serialName),

                groupId = groupId ?: throw MissingFieldException("groupId", descriptor.serialName),

                imageUrl = imageUrl ?: throw MissingFieldException("imageUrl", descriptor.serialName),

                currentValue = currentValue,

                prevValue = prevValue,

                maxConsum = maxConsum ?: throw MissingFieldException("maxConsum", descriptor.serialName),

                maxRecognizedConsum = maxRecognizedConsum,

                sendDateTextShort = sendDateTextShort ?: throw MissingFieldException("sendDateTextShort", descriptor.serialName),

                place = place,

                enabled = enabled,

                billingAndWarningMessage = billingAndWarningMessage,

                period = period ?: throw MissingFieldException("period", descriptor.serialName),

                periodMessage = periodMessage ?: throw MissingFieldException("periodMessage", descriptor.serialName),

                verificationTextShort = verificationTextShort,

                verificationExceeded = verificationExceeded,

                measure = measure,

                action = action,

                point = point,

                bits = bits,

                needRoundReading = needRoundReading,

                allowedMeterRecognition = allowedMeterRecognition,

                params = if ((seenMask and 0x200000) == 0) {
                    // When params was absent, a default MeterItemParams holding this item's id is
                    // built, e.g. id "m1" gives MeterItemParams(id = "m1").
                    MeterItemParams(id = id ?: throw MissingFieldException("id", descriptor.serialName))
                } else {
                    // When params was present, the decoded value is kept even if it differs from
                    // the id-based default.
                    params ?: throw MissingFieldException("params", descriptor.serialName)
                },

                sendDateTextLong = sendDateTextLong ?: "Показания переданы: ${sendDateTextShort}",

                verificationTextLong = if ((seenMask and 0x800000) == 0) {
                    // An absent verificationTextLong is derived from verificationTextShort with a
                    // fixed prefix. It stays null when the short text is null as well.
                    verificationTextShort?.let { "Срок поверки: $it" }
                } else {
                    // A present element is kept verbatim, including an explicit null, which
                    // suppresses the derivation in the other branch.
                    verificationTextLong
                },
            )
        }

        /**
         * Writes the elements in index order within one structure. Each unconditional block
         * matches an element the descriptor marks as non-optional.
         */
        override fun serialize(encoder: Encoder, value: MeterItem) {
            val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)

             run {
                compositeEncoder.encodeStringElement(descriptor, 0, value.id)
                }

              run {
                compositeEncoder.encodeStringElement(descriptor, 1, value.groupId)
                }

              run {
                compositeEncoder.encodeStringElement(descriptor, 2, value.imageUrl)
                }

              run {
                // Nullable elements go through the nullable element call, so a null value is
                // encoded as null rather than left out.
                compositeEncoder.encodeNullableSerializableElement(descriptor, 3, NumDecimalSerializer, value.currentValue)
                }

              run {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 4, NumDecimalSerializer, value.prevValue)
                }

              run {
                compositeEncoder.encodeSerializableElement(descriptor, 5, NumDecimalSerializer, value.maxConsum)
                }

              run {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 6, NumDecimalSerializer, value.maxRecognizedConsum)
                }

              run {
                compositeEncoder.encodeStringElement(descriptor, 7, value.sendDateTextShort)
                }

              run {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.place)
                }

              run {
                compositeEncoder.encodeBooleanElement(descriptor, 9, value.enabled)
                }

              run {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.billingAndWarningMessage)
                }

              run {
                compositeEncoder.encodeStringElement(descriptor, 11, value.period)
                }

              run {
                compositeEncoder.encodeStringElement(descriptor, 12, value.periodMessage)
                }

              run {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.verificationTextShort)
                }

              run {
                compositeEncoder.encodeBooleanElement(descriptor, 14, value.verificationExceeded)
                }

              run {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 15, String.serializer(), value.measure)
                }

              run {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 16, MeterItemActionSerializer, value.action)
                }

              run {
                compositeEncoder.encodeIntElement(descriptor, 17, value.point)
                }

              run {
                compositeEncoder.encodeIntElement(descriptor, 18, value.bits)
                }

              run {
                compositeEncoder.encodeBooleanElement(descriptor, 19, value.needRoundReading)
                }

              run {
                compositeEncoder.encodeBooleanElement(descriptor, 20, value.allowedMeterRecognition)
                }

             // params is written when the format asks for defaults or when it differs from
             // MeterItemParams(id = value.id). An equal value is omitted because deserialize
             // rebuilds exactly that default; this relies on MeterItemParams equality.
             if (compositeEncoder.shouldEncodeElementDefault(descriptor, 21) || value.params != MeterItemParams(id = value.id)) {
                compositeEncoder.encodeSerializableElement(descriptor, 21, MeterItemParamsSerializer, value.params)
                }

             // The long send-date text is omitted when it equals the prefix plus
             // sendDateTextShort, the same text deserialize derives when the element is absent.
             if (compositeEncoder.shouldEncodeElementDefault(descriptor, 22) || value.sendDateTextLong != "Показания переданы: ${value.sendDateTextShort}") {
                compositeEncoder.encodeStringElement(descriptor, 22, value.sendDateTextLong)
                }

             // Both sides may be null here. With a null short text and a null long text they
             // compare equal and nothing is written, and decoding derives null again. A non-null
             // long text with a null short text is always written.
             if (compositeEncoder.shouldEncodeElementDefault(descriptor, 23) || value.verificationTextLong != value.verificationTextShort?.let { "Срок поверки: $it" }) {
                compositeEncoder.encodeNullableSerializableElement(descriptor, 23, String.serializer(), value.verificationTextLong)
                }
             // Closes the structure opened above, after every element write, including the
             // optional ones that were skipped.
             compositeEncoder.endStructure(descriptor)

        }

        /**
         * MeterItem has no type parameters, so there are no serializers to supply.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    }
