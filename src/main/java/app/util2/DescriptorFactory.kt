/*
 * Builds a kotlinx.serialization descriptor by spreading the type-parameter array into
 * buildSerialDescriptor's varargs; the opt-in is needed because that builder is an internal
 * serialization API.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.util2

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

object DescriptorFactory {
    /** buildSerialDescriptor(serialName, kind, typeParameters) with no elements. */
    @JvmStatic
    fun buildDescriptor(serialName: String, kind: SerialKind, typeParameters: Array<SerialDescriptor>): SerialDescriptor =
        buildSerialDescriptor(serialName, kind, *typeParameters)
}
