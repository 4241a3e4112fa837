package completion

/**
 * CallbackToFutureAdapter.Completer (concurrent-futures is not on the class path): completes the
 * future it belongs to with a value ([set], [complete]) or a failure ([setException]).
 */
interface Completer {
    fun set(value: Any?): Boolean
    fun setException(t: Throwable): Boolean

    /** Completes with [value]; the same as [set]. */
    fun complete(value: Any?) {
        set(value)
    }
}
