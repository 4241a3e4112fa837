package text

/** String helpers the lowered code calls (the compiler's string concatenation). */
object Strings {
    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second
}
