@file:JvmName("ResultValues")

package app.dialog2

// A kotlin.Result reaches a Java callback boxed; Java cannot call its -impl members, so these unpack it.

/** The success value, or null for a failure. */
fun resultValue(result: Any?): Any? = (result as Result<*>).getOrNull()

/** Whether the result holds a success value. */
fun resultIsSuccess(result: Any?): Boolean = (result as Result<*>).isSuccess

/** The failure's error, or null for a success. */
fun resultError(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()
