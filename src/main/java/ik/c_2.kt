package ik

/** RxJava's ObjectHelper: [a] throws NullPointerException with [message] for a null [value]. */
object c_2 {
    @JvmStatic
    fun a(value: Any?, message: String): Any = value ?: throw NullPointerException(message)
}
