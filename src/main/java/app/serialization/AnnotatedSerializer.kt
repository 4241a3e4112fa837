package app.serialization

/** A serializer whose class descriptor carries the class' serial annotations (an object's serializer). */
interface AnnotatedSerializer {
    val annotations: List<Annotation>
}
