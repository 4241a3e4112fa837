package requests

/** Takes values to send on (CallbackDispatcher kind 18 submits each value it gets). */
fun interface RequestOptions {
    fun submit(value: Any?)
}
