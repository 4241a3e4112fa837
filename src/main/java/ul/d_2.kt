package ul

import pl.c_2
import tl.g_2

/**
 * Encoder for primitives, enums, nulls and nested values; structures and collections are written
 * through the b_2 returned by b or d.
 */
public interface d_2 {
    // Encodes a boolean value.
    public fun l(value: Boolean)

    // Encodes a byte value.
    public fun k(value: Byte)

    // Encodes a short value.
    public fun j(value: Short)

    // Encodes a char value.
    public fun q(value: Char)

    // Encodes an int value.
    public fun x(value: Int)

    // Encodes a long value.
    public fun z(value: Long)

    // Encodes a float value.
    public fun p(value: Float)

    // Encodes a double value.
    public fun i(value: Double)

    // Encodes a string value.
    public fun C(value: String)

    // Encodes an enum constant by its index in the descriptor.
    public fun y(enumDescriptor: g_2, index: Int)

    // Returns an encoder for an inline value of the given descriptor.
    public fun s(descriptor: g_2): d_2

    // Encodes a null value.
    public fun f()

    // Encodes a value with the given serializer.
    public fun n(serializer: c_2<Any?>, value: Any?)

    public fun a(): am.b_2

    // Starts encoding a structure of the given descriptor.
    public fun b(descriptor: g_2): b_2

    // Starts encoding a collection of the given descriptor and size.
    public fun d(descriptor: g_2, collectionSize: Int): b_2

    // Encodes a value that may be null, writing null directly when the descriptor is not nullable.
    public fun B(serializer: c_2<Any?>, value: Any?) {
        // When the descriptor's c() holds, the serializer receives the value as is, null included.
        if (serializer.descriptor.c()) {
            n(serializer, value)
        } else {
            // Otherwise a null is written by f() alone, so n only sees non-null values here.
            if (value == null) {
                f()
            } else {
                n(serializer, value)
            }
        }
    }
}
