/*
 * Builds Moshi adapter sets from an object's annotated methods and keeps them in one list with
 * other entries. collectAdapters walks the object's class and each superclass, stopping before
 * Object, and turns every @ToJson and @FromJson method into a spec. It rejects signatures it does
 * not accept and any second method for the same type and qualifiers, then inserts one
 * JsonAdapterSet holding both lists. Sets go in at the adapterCount position, which then grows, so
 * they stay in scan order ahead of anything addNodes appends. A target with no annotated method
 * throws IllegalArgumentException and adds nothing.
 */
package app.json.util

import jsonsupport.AnnotationSets
import java.lang.reflect.ParameterizedType
import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter

/**
 * Both kind branches start with an empty list and adapterCount at 0; kind changes nothing else.
 */
class JsonAdapterScanner(kind: Int) {
    val jsonMethods: ArrayList<Any?>
    /**
     * Insertion index for the next adapter set; it counts only the sets added by collectAdapters,
     * not entries from addNodes.
     */
    var adapterCount: Int = 0

    /** The collected entries under the name androidx.room.y_2 (case 17) reads them by. */
    val adapters: ArrayList<Any?> get() = jsonMethods

    init {
        when (kind) {
            1 -> jsonMethods = ArrayList()
            else -> {
                jsonMethods = ArrayList()
                adapterCount = 0
            }
        }
    }

    fun collectAdapters(target: Any) {
        val jsonToAdapters = mutableListOf<JsonAdapterSpec>()
        val jsonFromAdapters = mutableListOf<JsonAdapterSpec>()
        var currentClass: Class<*> = target.javaClass
        // Subclass methods are scanned first, and a superclass method with the same type and
        // qualifiers as one already found counts as a conflict and throws.
        while (currentClass != Any::class.java) {
            for (method in currentClass.declaredMethods) {
                // Reset for each method; a method carrying both annotations is checked against,
                // and added to, each list separately.
                var spec: JsonAdapterSpec? = null
                if (method.isAnnotationPresent(ToJson::class.java)) {
                    // Lets private and package-private methods be invoked later through
                    // reflection.
                    method.isAccessible = true
                    val returnType = method.genericReturnType
                    val paramTypes = method.genericParameterTypes
                    val paramAnnotations = method.parameterAnnotations
                    val parameterTypesLength = paramTypes.size
                    // Writer form: (writer, value, delegate adapters...) returning void
                    spec = if (parameterTypesLength >= 2 &&
                        paramTypes[0] == JsonWriter::class.java &&
                        returnType == Void.TYPE &&
                        (2 until paramTypes.size).all { index ->
                            val type = paramTypes[index]
                            // Every parameter after the value must be a generic JsonAdapter such
                            // as JsonAdapter<Foo>. A raw JsonAdapter is a plain Class, not a
                            // ParameterizedType, and fails this test.
                            type is ParameterizedType && type.rawType == JsonAdapter::class.java
                        }) {
                        // The writer form is keyed by the value parameter's type and that
                        // parameter's qualifier annotations, not the method's.
                        val qualifiers = paramAnnotations[1]
                        val annotations = AnnotationSets.jsonAnnotations(qualifiers)
                        JsonMethodAdapter(paramTypes[1], annotations, target, method,
                            paramTypes.size, 2, true, 0)
                    } else if (paramTypes.size != 1 || returnType == Void.TYPE) {
                        // Reached when the writer form does not fit and the method does not have
                        // exactly one parameter with a non-void return. For example,
                        // toJson(JsonWriter w, Foo f) returning String lands here.
                        throw IllegalArgumentException("Unexpected signature for $method.\n@ToJson method signatures may have one of the following structures:\n" +
                                "    <any access modifier> void toJson(JsonWriter writer, T value) throws <any>;\n" +
                                "    <any access modifier> void toJson(JsonWriter writer, T value, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n" +
                                "    <any access modifier> R toJson(T value) throws <any>;\n")
                    } else {
                        val returnTypeJson = AnnotationSets.defaultAnnotations
                        val annotations = AnnotationSets.jsonAnnotations(method.annotations)
                        val parameterAnnotationsForParam = AnnotationSets.jsonAnnotations(paramAnnotations[0])
                        var isNullable = false
                        for (annotation in paramAnnotations[0]) {
                            // Any annotation whose simple name is Nullable counts, whatever
                            // package it comes from.
                            if (annotation.annotationType().simpleName == "Nullable") {
                                isNullable = true
                                break
                            }
                        }
                        JsonParamAdapter(paramTypes[0], parameterAnnotationsForParam, target, method,
                            paramTypes.size, isNullable, paramTypes,
                            returnType, parameterAnnotationsForParam, annotations, 0)
                    }
                    // Conflicts are checked by type and qualifier set, only against the @ToJson
                    // specs gathered so far for this target; sets from earlier calls are not
                    // consulted.
                    val conflict = JsonAdapterSet.find(jsonToAdapters, spec!!.type, spec.annotations)
                    if (conflict != null) {
                        throw IllegalArgumentException("Conflicting @ToJson methods:\n    " + conflict.method + "\n    " + spec.method)
                    }
                    jsonToAdapters.add(spec)
                }
                if (method.isAnnotationPresent(FromJson::class.java)) {
                    method.isAccessible = true
                    val returnType = method.genericReturnType
                    val annotations = AnnotationSets.defaultAnnotations
                    val qualifierAnnotations = AnnotationSets.jsonAnnotations(method.annotations)
                    val parameterTypes = method.genericParameterTypes
                    val parameterAnnotationsList = method.parameterAnnotations
                    // Reader form: (reader, delegate adapters...) returning the value
                    spec = if (parameterTypes.size >= 1 &&
                        parameterTypes[0] == JsonReader::class.java &&
                        returnType != Void.TYPE &&
                        (1 until parameterTypes.size).all { index ->
                            val type = parameterTypes[index]
                            type is ParameterizedType && type.rawType == JsonAdapter::class.java
                        }) {
                        // The reader form is keyed by the return type with the method's qualifier
                        // annotations, since that is the value it produces.
                        JsonMethodAdapter(returnType, qualifierAnnotations, target, method,
                            parameterTypes.size, 1, true, 1)
                    } else if (parameterTypes.size != 1 || returnType == Void.TYPE) {
                        // For example, fromJson(JsonReader r) returning void, or a two-parameter
                        // method whose first parameter is not JsonReader, is rejected here.
                        throw IllegalArgumentException("Unexpected signature for $method.\n@FromJson method signatures may have one of the following structures:\n" +
                                "    <any access modifier> R fromJson(JsonReader jsonReader) throws <any>;\n" +
                                "    <any access modifier> R fromJson(JsonReader jsonReader, JsonAdapter<any> delegate, <any more delegates>) throws <any>;\n" +
                                "    <any access modifier> R fromJson(T value) throws <any>;\n")
                    } else {
                        val paramAnnotationsForReturn = AnnotationSets.jsonAnnotations(parameterAnnotationsList[0])
                        val paramAnnos = parameterAnnotationsList[0]
                        var nullable = false
                        for (annotation in paramAnnos) {
                            if (annotation.annotationType().simpleName == "Nullable") {
                                nullable = true
                                break
                            }
                        }
                        // The value form is also keyed by the return type, with qualifiers taken
                        // from the method.
                        JsonParamAdapter(returnType, qualifierAnnotations, target, method,
                            parameterTypes.size, nullable, parameterTypes,
                            returnType, paramAnnotationsForReturn, qualifierAnnotations, 1)
                    }
                    val conflict = JsonAdapterSet.find(jsonFromAdapters, spec!!.type, spec.annotations)
                    if (conflict != null) {
                        throw IllegalArgumentException("Conflicting @FromJson methods:\n    " + conflict.method + "\n    " + spec.method)
                    }
                    jsonFromAdapters.add(spec)
                }
            }
            currentClass = currentClass.superclass
        }
        // Checked after the whole hierarchy is walked, so annotated methods found only on a
        // superclass are enough.
        if (jsonToAdapters.isEmpty() && jsonFromAdapters.isEmpty()) {
            throw IllegalArgumentException("Expected at least one @ToJson or @FromJson method on " + target.javaClass.name)
        }
        val adapterSet = JsonAdapterSet(jsonToAdapters, jsonFromAdapters)
        // For example, with adapterCount 1 and a list of [set0, nodeA], the new set goes to index
        // 1, giving [set0, set1, nodeA], and adapterCount becomes 2.
        jsonMethods.add(adapterCount++, adapterSet)
    }

    fun addNodes(nodes: List<*>) {
        // Appended after everything so far; later collectAdapters calls still insert their sets
        // before these entries.
        jsonMethods.addAll(nodes)
    }
}
