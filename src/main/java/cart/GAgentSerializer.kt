/*
 * Reads and writes GAgent as a structure of twelve elements: strings, an int id, a nullable
 * Amount, an AgentType, two booleans and an optional nested GAdvertising. childSerializers,
 * deserialize and serialize must agree on the index and serializer of each element. Decoding fills
 * local slots in any input order and sets one bit per element seen. It builds the GAgent only
 * after checking that all twelve bits are set, and encoding writes the same twelve elements in
 * index order.
 */
package cart

import agents.AgentType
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
import kotlinx.serialization.serializer
import pricing.Amount
import pricing.ImageSerializer

@OptIn(InternalSerializationApi::class)
object GAgentSerializer : GeneratedSerializer<GAgent> {

    /**
     * Every element is non-optional, so a missing key is an error even where the value may be
     * null; indices follow this list, from name at 0 to advertising at 11.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "ru.sellenex.kmp.sg.backend.cart.GAgent", this, 12
    ).apply {
        addElement("name", false)
        addElement("shortName", false)
        addElement("agentId", false)
        addElement("maxSumm", false)
        addElement("desc", false)
        addElement("imageUrl", false)
        addElement("agentType", false)
        addElement("deepLink", false)
        addElement("enabled", false)
        addElement("interceptUrl", false)
        addElement("advertisingAllowed", false)
        addElement("advertising", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The element 6 serializer is the AgentType serializer, so it must stay at index 6.
        val agentTypeSerializer = serializer<AgentType>()
        // Entry order must match the descriptor; the nullable wrappers here mirror the nullable
        // decode and encode calls used for elements 3, 4, 7, 9 and 11.
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            ImageSerializer.nullable,
            String.serializer().nullable,
            String.serializer(),
            agentTypeSerializer,
            String.serializer().nullable,
            Boolean.serializer(),
            String.serializer().nullable,
            Boolean.serializer(),
            GAdvertisingSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): GAgent {

        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        val agentTypeSerializer = serializer<AgentType>()

        // The initial null, 0 and false values are only placeholders; the non-null references f0,
        // f1, f5 and f6 are unwrapped with !! once the presence check has passed.
        var f0: String? = null
        var f1: String? = null
        var f2 = 0
        var f3: Amount? = null
        var f4: String? = null
        var f5: String? = null
        var f6: AgentType? = null
        var f7: String? = null
        var f8 = false
        var f9: String? = null
        var f10 = false
        var f11: GAdvertising? = null

        // Bit n stands for element n, from 1 for name up to 2048 for advertising, so all twelve
        // together give 4095.
        var state = 0
        var reading = true
        while (reading) {
            // Indices arrive in input order until -1 ends the structure, and any index outside
            // 0..11 throws UnknownFieldException; a repeated key is decoded again, and the later
            // value replaces the earlier one.
            when (val index = composite.decodeElementIndex(desc)) {
                -1 -> {
                    reading = false
                }
                0 -> {
                    f0 = composite.decodeStringElement(desc, 0)
                    state = state or 1
                }
                1 -> {
                    f1 = composite.decodeStringElement(desc, 1)
                    state = state or 2
                }
                2 -> {
                    f2 = composite.decodeIntElement(desc, 2)
                    state = state or 4
                }
                3 -> {
                    f3 = composite.decodeNullableSerializableElement(
                        desc,
                        3,
                        ImageSerializer,
                        f3
                    )
                    state = state or 8
                }
                4 -> {
                    f4 = composite.decodeNullableSerializableElement(
                        desc,
                        4,
                        String.serializer(),
                        f4
                    )
                    state = state or 16
                }
                5 -> {
                    f5 = composite.decodeStringElement(desc, 5)
                    state = state or 32
                }
                6 -> {
                    // Index 6 must use the same AgentType serializer as serialize.
                    f6 = composite.decodeSerializableElement(
                        desc,
                        6,
                        agentTypeSerializer,
                        f6
                    )
                    state = state or 64
                }
                7 -> {
                    f7 = composite.decodeNullableSerializableElement(
                        desc,
                        7,
                        String.serializer(),
                        f7
                    )
                    state = state or 128
                }
                8 -> {
                    f8 = composite.decodeBooleanElement(desc, 8)
                    state = state or 256
                }
                9 -> {
                    f9 = composite.decodeNullableSerializableElement(
                        desc,
                        9,
                        String.serializer(),
                        f9
                    )
                    state = state or 512
                }
                10 -> {
                    f10 = composite.decodeBooleanElement(desc, 10)
                    state = state or 1024
                }
                11 -> {
                    // A present advertising object is decoded by GAdvertisingSerializer, which
                    // enforces its own five keys; an explicit null skips that check.
                    f11 = composite.decodeNullableSerializableElement(
                        desc,
                        11,
                        GAdvertisingSerializer,
                        f11
                    )
                    state = state or 2048
                }
                else -> throw UnknownFieldException(index)
            }
        }

        // The structure is closed before the check. If only enabled (bit 256) is missing, state is
        // 4095 - 256 = 3839, and throwMissingFieldException reports the unset bits against the
        // descriptor.
        composite.endStructure(desc)
        // state must show that all twelve elements were present.
        if (state != 4095) throwMissingFieldException(state, 4095, desc)
        // Passing the check means f0, f1, f5 and f6 were each set by a decode that returns a
        // non-null value, so these !! cannot throw.
        return GAgent(
            f0!!,
            f1!!,
            f2,
            f3,
            f4,
            f5!!,
            f6!!,
            f7,
            f8,
            f9,
            f10,
            f11
        )

    }

    override fun serialize(encoder: Encoder, value: GAgent) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        val agentTypeSerializer = serializer<AgentType>()

        // Writes elements in index order with the same typed calls that deserialize uses: strings,
        // the int and the booleans go through primitive encoders, and nullable fields through
        // encodeNullableSerializableElement.
        composite.encodeStringElement(desc, 0, value.name)
        composite.encodeStringElement(desc, 1, value.shortName)
        composite.encodeIntElement(desc, 2, value.agentId)
        composite.encodeNullableSerializableElement(
            desc,
            3,
            ImageSerializer,
            value.maxSumm
        )
        composite.encodeNullableSerializableElement(
            desc,
            4,
            String.serializer(),
            value.desc
        )
        composite.encodeStringElement(desc, 5, value.imageUrl)
        // Uses the same AgentType serializer as decoding, so both directions agree on the AgentType
        // format.
        composite.encodeSerializableElement(
            desc,
            6,
            agentTypeSerializer,
            value.agentType
        )
        composite.encodeNullableSerializableElement(
            desc,
            7,
            String.serializer(),
            value.deepLink
        )
        composite.encodeBooleanElement(desc, 8, value.enabled)
        composite.encodeNullableSerializableElement(
            desc,
            9,
            String.serializer(),
            value.interceptUrl
        )
        composite.encodeBooleanElement(desc, 10, value.advertisingAllowed)
        composite.encodeNullableSerializableElement(
            desc,
            11,
            GAdvertisingSerializer,
            value.advertising
        )
        composite.endStructure(desc)
    }

    /**
     * There are no type parameters, so the array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

}
