/*
 * Serializer for kotlin.Nothing that fails on every call. Both serialize and deserialize throw
 * SerializationException, because no value of the type exists to write or return.
 */
package serialization

import core.KSerializer
import core.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import encoding.Decoder
import encoding.Encoder

internal object NothingSerializer : KSerializer<Nothing> {
    override val descriptor: SerialDescriptor = NothingSerialDescriptor

    @Suppress("UNUSED_PARAMETER")
    override fun serialize(encoder: Encoder, value: Nothing) {
        throw SerializationException("'kotlin.Nothing' cannot be serialized")
    }

    override fun deserialize(decoder: Decoder): Nothing {
        throw SerializationException("'kotlin.Nothing' does not have instances")
    }
}
