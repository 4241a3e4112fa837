package values

/** A submitted value that carries flags; kind 18 of CallbackDispatcher marks each with flag 4. */
interface ValueWrapper {
    fun applyFlags(flags: Int)
}
