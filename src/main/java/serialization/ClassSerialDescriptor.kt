/*
 * Describes a class-kind structure whose element descriptors are contextual placeholders, and
 * identifies it by serial name and type parameters alone.
 */
package serialization

import descriptors.ElementNameIterable
import kotlinx.serialization.descriptors.SerialDescriptor
import descriptors.SerialKind
import descriptors.StructureKind
import descriptors.buildSerialDescriptor

class ClassSerialDescriptor(serialName: String, elementCount: Int) :
        PluginGeneratedSerialDescriptor(serialName, null, elementCount) {

    override val kind: SerialKind = StructureKind.CLASS

    override fun getElementDescriptor(index: Int): SerialDescriptor = elementDescriptors.value[index]

    /**
     * Built on the first getElementDescriptor call, so getElementName is read at that point, not
     * at construction. Each element gets a CONTEXTUAL descriptor named serialName, a dot and the
     * element name, for example "Point.x".
     */
    private val elementDescriptors: Lazy<Array<SerialDescriptor>> = lazy {
        Array<SerialDescriptor>(elementCount) {
            buildSerialDescriptor(
                    "$serialName." + getElementName(it),
                    SerialKind.CONTEXTUAL
            )
        }
    }

    /**
     * Element names and count play no part here, so any CLASS-kind descriptor with the same name
     * and type parameters compares equal.
     */
    override fun equals(other: Any?): Boolean =
            this === other || other is SerialDescriptor &&
                    other.kind === StructureKind.CLASS &&
                    serialName == other.serialName &&
                    SerializationHelper.typeParameterDescriptors(this) == SerializationHelper.typeParameterDescriptors(
                            other
                    )

    /**
     * Uses only the values that equals compares, which keeps equal descriptors at equal hashes.
     */
    override fun hashCode(): Int {
        var result = serialName.hashCode()
        result = result * 31 + SerializationHelper.typeParameterDescriptors(this).hashCode()
        return result
    }

    /**
     * For serial name Point, if ElementNameIterable yields x and y, the result is "Point(x, y)".
     */
    override fun toString(): String =
            ElementNameIterable(this).joinToString(
                    prefix = "$serialName(",
                    separator = ", ",
                    postfix = ")"
            )
}
