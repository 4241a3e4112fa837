package a2

/** R8 name of foundation's inline-class helper: a throws IllegalArgumentException with the message. */
object a_2 {
    @JvmStatic
    fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
