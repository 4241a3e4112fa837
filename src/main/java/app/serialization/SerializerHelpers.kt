/*
 * Small helpers that build serializer objects from element, key or value serializers.
 */
package app.serialization

import pl.c_2
import serialization.a1_2
import serialization.d_2
import serialization.g0_2
import serialization.v1_2

fun listSerializer(elementSerializer: c_2): d_2 =
    d_2(elementSerializer, 0)

fun mapSerializer(keySerializer: c_2, valueSerializer: c_2): g0_2 =
    g0_2(keySerializer, valueSerializer, 1)

/**
 * Returns the receiver itself when its descriptor's c() is true, and otherwise wraps it in a1_2.
 */
fun c_2.nullableSerializer(): c_2 = if (descriptor.c()) this else a1_2(this)


fun String.Companion.touchStringCompanion()  {
    // Reads v1_2.a and throws the value away.
    v1_2.a
}
