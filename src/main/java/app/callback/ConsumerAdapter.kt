package app.callback

import io.reactivex.functions.Consumer

/**
 * Hands each value of an Rx source to [target], a `(Any?) -> Any?` handler (a card load, a
 * finances request, a search for invoices). [kind] tells the call sites apart.
 */
class ConsumerAdapter(private val target: Any, private val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (target as (Any?) -> Any?).invoke(value)
    }
}
