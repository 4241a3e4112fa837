package l9

// Named only by the uncalled singleton image loader set-up (j) of app.dispatch2.TaggedDispatcher.

/** A cache policy. */
enum class c_2 { ENABLED, READ_ONLY, WRITE_ONLY, DISABLED }

/** Request defaults: the values set on them, by the default-mask of the copy that set each. */
class g_2(@JvmField val values: Map<Int, Any?> = emptyMap()) {
    companion object {
        /** copy($default): these defaults with [value] set at the place [mask] leaves open. */
        @JvmStatic
        fun a(defaults: g_2, value: Any?, unused: Any?, mask: Int): g_2 = g_2(defaults.values + (mask to value))
    }
}

/** Extras keys: [a] the crossfade. */
object k_2 {
    @JvmField
    val a: Any = "coil#crossfade"
}
