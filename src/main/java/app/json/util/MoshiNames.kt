package app.json.util

// Named only by JsonAdapterScanner.collectAdapters, which nothing calls.

import com.squareup.moshi.Types
import java.lang.reflect.Method
import java.lang.reflect.Type

// JsonAdapterScanner.collectAdapters is a copy of Moshi's AdapterMethodsFactory.get(adapter): the
// Moshi names it uses under other names, and the adapter-method records it builds.

/** Java's Annotation.annotationType(), which Kotlin's Annotation does not show. */
internal fun Annotation.annotationType(): Class<out Annotation> = annotationClass.java

/** One @ToJson or @FromJson method of an adapter object, for [type] with the qualifiers [annotations]. */
abstract class JsonAdapterSpec(
    val type: Type,
    val annotations: Set<out Annotation>,
    val adapter: Any,
    val method: Method,
    val parameterCount: Int,
    val adaptersOffset: Int,
    val nullable: Boolean,
)

/**
 * A streaming method: kind 0 writes (writer, value, delegates…), kind 1 reads (reader,
 * delegates…); delegate adapters start at [adaptersOffset].
 */
class JsonMethodAdapter(
    type: Type,
    annotations: Set<out Annotation>,
    adapter: Any,
    method: Method,
    parameterCount: Int,
    adaptersOffset: Int,
    nullable: Boolean,
    val kind: Int,
) : JsonAdapterSpec(type, annotations, adapter, method, parameterCount, adaptersOffset, nullable)

/**
 * A converting method (T value) -> R: kind 0 converts before writing with the delegate for
 * [returnType], kind 1 reads the delegate for [parameterTypes][0] and converts after.
 */
class JsonParamAdapter(
    type: Type,
    annotations: Set<out Annotation>,
    adapter: Any,
    method: Method,
    parameterCount: Int,
    nullable: Boolean,
    val parameterTypes: Array<Type>,
    val returnType: Type,
    val qualifierAnnotations: Set<out Annotation>,
    val returnTypeAnnotations: Set<out Annotation>,
    val kind: Int,
) : JsonAdapterSpec(type, annotations, adapter, method, parameterCount, 1, nullable)

/** The writer and reader methods of one adapter object. */
class JsonAdapterSet(val toAdapters: List<JsonAdapterSpec>, val fromAdapters: List<JsonAdapterSpec>) {
    companion object {
        /** The method in [specs] for [type] with exactly the qualifiers [annotations], or null. */
        @JvmStatic
        fun find(specs: List<JsonAdapterSpec>, type: Type, annotations: Set<out Annotation>): JsonAdapterSpec? =
            specs.firstOrNull { Types.equals(it.type, type) && it.annotations == annotations }
    }
}
