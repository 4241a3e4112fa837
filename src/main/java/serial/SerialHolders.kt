package serial

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

// The state of the copied serializers whose descriptor builders CallbackDispatcher runs (declared with
// only the members those builders read).


/** A serializer of three values (kotlin.Triple): the serializers of its first, second and third. */
interface SerializerHolder {
    val first: KSerializer<*>
    val second: Any?
    val third: Any?
}

/** A polymorphic serializer: its base [type] and the annotations its descriptor carries. */
interface PolymorphicHolder {
    val type: KClass<*>
    val annotations: List<Annotation>
}
