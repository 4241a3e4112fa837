package app.util2

/** The text an error is shown with: the message of its root cause. */
object ErrorFormatter {
    @JvmStatic
    fun messageOf(error: Throwable): String = error.rootMessage

    @JvmStatic
    fun format(error: Throwable): String = error.rootMessage
}
