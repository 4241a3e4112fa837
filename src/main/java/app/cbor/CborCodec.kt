/*
 * Converts between values and CBOR byte arrays through a Serializer. deserialize places the input
 * array in a ByteSink and reads it with a CborReader and CborDecoder. serialize writes through one
 * of two encoders into a growing ByteSink, then returns only the bytes written.
 */
package app.cbor

import bytes.ByteSink
import format.BinaryFormat
import format.Serializer
import functions.LambdaGroup
import modules.EmptyModule
import modules.SerializersModule
import serial.encoding.CborDecoder
import serial.encoding.CborReader
import serial.encoding.DescriptorEncoder
import serial.encoding.IndefiniteEncoder
import startup.Initializers

abstract class CborCodec(
    val config: CalcContinuation2,
    override val serializersModule: SerializersModule,
) : BinaryFormat {

    public fun <T> deserialize(deserializer: Serializer<T>, bytes: ByteArray): T {
        // The sink starts with capacity 0, and its buffer is then set to the caller's array so the
        // reader consumes that input.
        val inputStream = ByteSink(0).apply {
            buffer = bytes
        }
        val reader = CborReader(inputStream, config.lenient)
        return CborDecoder(this@CborCodec, reader).decodeSerializableValue(deserializer)
    }

    public fun <T> serialize(serializer: Serializer<T>, value: T): ByteArray {

        val output = ByteSink()
        // When packEncoding is set, IndefiniteEncoder is used, otherwise DescriptorEncoder; both
        // write into the same output sink.
        val encoder = if (config.packEncoding) {
            IndefiniteEncoder(this@CborCodec, output)
        } else {
            DescriptorEncoder(this@CborCodec, output)
        }
        encoder.encodeSerializableValue(serializer, value)
        // copy only the written part of the buffer
        val size = output.size
        // size counts written bytes, while the buffer may be larger; for example, 5 bytes written
        // into a 16-byte buffer give a 5-byte result.
        val result = ByteArray(size)
        output.buffer.copyInto(result, 0, 0, size)
        return result
    }

    public companion object {
        @JvmField
        val Default: ActionConverter = ActionConverter(
            CalcContinuation2(false, false, false, false, false, false, false, false, false, false),
            EmptyModule.INSTANCE,
        )

        init {
            // This runs once during companion initialization, after Default has been built,
            // because initializers run in textual order.
            Initializers.register(LambdaGroup(21))
        }
    }
}
