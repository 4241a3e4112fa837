package app.util2

/**
 * The text shown or logged for an error: the message of its innermost cause, or the cause's
 * toString when that has no message.
 */
object ErrorMessages {
    @JvmStatic
    fun rootMessage(t: Throwable): String = t.rootMessage

    @JvmStatic
    fun describe(t: Throwable): String = t.rootMessage

    @JvmStatic
    fun of(t: Throwable): String = t.rootMessage
}
