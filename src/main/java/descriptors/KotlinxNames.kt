@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package descriptors

// Names the copied serializer code gives to kotlinx.serialization's descriptors: each points at the
// real class.

/** The polymorphic kinds (a typealias cannot reach the nested objects). */
object PolymorphicKind {
    @JvmField val OPEN: kotlinx.serialization.descriptors.PolymorphicKind = kotlinx.serialization.descriptors.PolymorphicKind.OPEN
    @JvmField val SEALED: kotlinx.serialization.descriptors.PolymorphicKind = kotlinx.serialization.descriptors.PolymorphicKind.SEALED
}
