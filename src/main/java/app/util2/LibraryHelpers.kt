package app.util2

import android.util.Log

/** CameraX's Preconditions: [f] throws IllegalStateException with [message] unless [condition]. */
object ib_2 {
    @JvmStatic
    fun f(message: String, condition: Boolean) {
        check(condition) { message }
    }
}

/** Play services' Tasks: [e] a task done when all of [tasks] are. */
object h2_2 {
    @JvmStatic
    fun e(tasks: List<*>): tb.o_2 = tb.o_2.whenAll(tasks)
}

/** CameraX's Logger: [j] logs an error. */
object se_2 {
    @JvmStatic
    fun j(tag: String, message: String, t: Throwable?) {
        Log.e(tag, message, t)
    }
}

/** Coil's collection helpers: [b] an immutable copy of a list. */
object x0_2 {
    @JvmStatic
    fun b(list: List<*>): List<Any?> = java.util.Collections.unmodifiableList(ArrayList(list))
}
