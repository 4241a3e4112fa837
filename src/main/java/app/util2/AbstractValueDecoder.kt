/*
 * Serves as a base for kotlinx.serialization decoders that read only whole-number values:
 * subclasses supply decodeInt, decodeLong, decodeByte and decodeShort, and every other primitive
 * read ends in throwUnsupported. The one object acts as both Decoder and CompositeDecoder, because
 * beginStructure and decodeInline return this, so nested and inline classes read from the same
 * shared source and position. Each element-level call drops its descriptor and index and forwards
 * to the matching value-level call, so the order in which elements are read is left to the
 * subclass.
 */
package app.util2

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

abstract class AbstractValueDecoder : Decoder, CompositeDecoder {
    override abstract fun decodeInt(): Int

    override abstract fun decodeLong(): Long

    override abstract fun decodeByte(): Byte

    override abstract fun decodeShort(): Short

    /**
     * Inline (value) classes decode their underlying value straight from this decoder, and the
     * descriptor is ignored.
     */
    override fun decodeInline(descriptor: SerialDescriptor): Decoder {
        return this
    }

    override fun decodeBoolean(): Boolean {
        throwUnsupported()
    }

    override fun decodeFloat(): Float {
        throwUnsupported()
    }

    override fun decodeDouble(): Double {
        throwUnsupported()
    }

    override fun decodeChar(): Char {
        throwUnsupported()
    }

    override fun decodeString(): String {
        throwUnsupported()
    }

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int {
        throwUnsupported()
    }

    /**
     * No separate composite reader is created and endStructure does nothing, so nesting keeps no
     * state of its own here.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder {
        return this
    }

    /**
     * Reports every value as present, so a nullable read never returns null unless a subclass
     * overrides this.
     */
    override fun decodeNotNullMark(): Boolean {
        return true
    }

    override fun decodeNull(): Nothing? {
        return null
    }

    override fun endStructure(descriptor: SerialDescriptor) {
    }

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean {
        return decodeBoolean()
    }

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte {
        return decodeByte()
    }

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short {
        return decodeShort()
    }

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        return decodeInt()
    }

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        return decodeLong()
    }

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float {
        return decodeFloat()
    }

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double {
        return decodeDouble()
    }

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char {
        return decodeChar()
    }

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
        return decodeString()
    }

    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder {
        return decodeInline(descriptor.getElementDescriptor(index))
    }

    override fun <T : Any> decodeNullableSerializableElement(descriptor: SerialDescriptor, i: Int, deserializer: DeserializationStrategy<T?>, previousValue: T?): T? {
        val descriptor = deserializer.descriptor
        // The local descriptor comes from the deserializer, not the parameter. With the base
        // decodeNotNullMark returning true, this test never yields null; the null path is
        // reachable only through an override.
        if (!descriptor.isNullable && !decodeNotNullMark()) {
            return decodeNull()
        }
        return decodeSerializableValue(deserializer)
    }

    override fun <T> decodeSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<T>, previousValue: T?): T {
        return decodeSerializableValue<T>(deserializer)
    }

    /**
     * Open so subclasses can change the failure; the message names the runtime class of the
     * decoder.
     */
    open fun throwUnsupported(): Nothing {
        throw SerializationException("" + this@AbstractValueDecoder::class + " can't retrieve untyped values")
    }

    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T {
        return deserializer.deserialize(this)
    }

    companion object {
        // First value in the high 32 bits, second in the low 32 bits
        @JvmStatic
        fun packFloats(f: Float, f2: Float): Long {
            val i = java.lang.Float.floatToRawIntBits(f).toLong() shl 32
            val i2 = java.lang.Float.floatToRawIntBits(f2)
            // The mask stops sign extension: a negative second float such as -1.0f has raw bits
            // 0xBF800000, and widening it without the mask would set all high 32 bits and wipe out
            // the first value.
            return i or (i2.toLong() and 0xffffffffL)
        }
    }
}
