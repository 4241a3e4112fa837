package app.strings

/** The toString start of a generated data class (app.form3.DrumStyle): its first five parts, left open. */
object StringConcat {
    @JvmStatic
    fun builderOf(a: String?, b: String?, c: String?, d: String?, e: String?): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)
}
