package t

/** A function of one value (androidx.arch.core.util.Function). */
interface a_2 {
    fun apply(input: Any?): Any?
}
