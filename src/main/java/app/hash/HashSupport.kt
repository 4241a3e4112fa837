package app.hash

/** The hashCode step of a generated data class for a packed ULong field (app.form3.DrumStyle). */
object HashSupport {
    /** (result + the field's hash) * multiplier. */
    @JvmStatic
    fun combine(value: Long, result: Int, multiplier: Int): Int = (result + value.toULong().hashCode()) * multiplier
}
