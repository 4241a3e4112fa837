package f1

/** An encoder's error callback: [a] with the message, the error code (1 codec, 0 other) and the cause. */
interface s_2 {
    fun a(message: String?, code: Int, cause: Throwable?)
}
