package mb

// Named only by the uncalled cases 1 and 5 of app.flow.CoroutineTaskLambda (copies of an image loader's
// engine internals): only the members those cases name.

/** Immutable copies of extras maps. */
interface x0_2 {
    companion object {
        @JvmStatic
        fun c(map: Map<String, Any>): Map<String, Any> = java.util.Collections.unmodifiableMap(LinkedHashMap(map))
    }
}

/** Immutable copies of extras maps (kind 5). */
interface kd_2 {
    companion object {
        @JvmStatic
        fun c(map: Map<String, Any>): Map<String, Any> = java.util.Collections.unmodifiableMap(LinkedHashMap(map))
    }
}
