package text

object StringConcat {
    /** a + b, a null part written as "null" (string concatenation). */
    @JvmStatic
    fun concat(a: String?, b: String?): String = a + b
}
