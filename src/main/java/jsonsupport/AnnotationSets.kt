package jsonsupport

// Named only by app.json.util.JsonAdapterScanner.collectAdapters, which nothing calls.

import com.squareup.moshi.internal.Util

/** Moshi's qualifier-annotation sets (com.squareup.moshi.internal.Util). */
object AnnotationSets {
    /** The empty set: no qualifier. */
    @JvmField
    val defaultAnnotations: Set<Annotation> = Util.NO_ANNOTATIONS

    /** The annotations among [annotations] that are @JsonQualifier ones. */
    @JvmStatic
    fun jsonAnnotations(annotations: Array<Annotation>): Set<out Annotation> = Util.jsonAnnotations(annotations)
}
