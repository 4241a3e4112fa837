package wa

/** An offset mapping: [n] original to transformed, [c] back. */
interface g_2 {
    fun n(offset: Int): Int
    fun c(offset: Int): Int
}
