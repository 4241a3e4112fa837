package tj

/** Tink's engine wrapper: [h] the engine for an algorithm. */
interface g_2 {
    fun h(s: String): Any?
}

/** A primitive wrapper kept per primitive class. */
interface h_2
