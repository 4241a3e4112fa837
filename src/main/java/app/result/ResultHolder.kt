package app.result

/** A loaded value (what CardManager's subjects hold) under the name the view-state mapper uses. */
typealias ResultHolder = OptionalValue<*>

/** No value and no request running. */
object Empty : Result2

/** A request is running. */
object Pending : Result2

/** The holder's state: Pending while loading, Fail with the error, Empty with no value, else Success. */
val ResultHolder.result: Result2
    get() {
        val cause = error
        return when {
            loading -> Pending
            cause != null -> Fail(cause)
            value == null -> Empty
            else -> Success(value)
        }
    }
