/*
 * Exposes the built-in String serializer's descriptor as a static field for Java callers.
 */
package serialization

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

/** kotlinx's String serializer's descriptor (PrimitiveSerialDescriptor "kotlin.String"). */
object StringSerializer {
    @JvmField
    val descriptor: SerialDescriptor = String.serializer().descriptor
}
