package f3

/** Compose's copied snapshot state: the registered apply observers [h], changed under [c]. */
object n_2 {
    @JvmField val c = Any()
    @JvmField var h: List<Function2<*, *, *>> = emptyList()
}
