package concurrent

/** The completer of a callback-built future (completion.Completer). */
typealias Completer = completion.Completer

/** A cancellable job (a Future): [cancel] with whether a running one may be interrupted. */
interface Job2 {
    fun cancel(mayInterruptIfRunning: Boolean): Boolean
}
