/*
 * Forwards to kotlinx.serialization's buildSerialDescriptor, taking the type parameters as an
 * array instead of a vararg.
 */
package builders

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/** kotlinx's buildSerialDescriptor in the call form the copied serializer code (CaseDispatcher 11) uses. */
object DescriptorBuilders {
    /**
     * The array is spread into the vararg, and builder is passed by name because it follows the
     * vararg in buildSerialDescriptor's parameter list.
     */
    @JvmStatic
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    fun build(
        serialName: String,
        kind: SerialKind,
        typeParameters: Array<SerialDescriptor>,
        builder: (ClassSerialDescriptorBuilder) -> Unit,
    ): SerialDescriptor = buildSerialDescriptor(serialName, kind, *typeParameters, builder = builder)
}
