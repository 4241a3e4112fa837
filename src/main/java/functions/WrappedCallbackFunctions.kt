package functions

/**
 * Merges the files loaded so far with one more (app.card.WrappedCallback mode 6, kind 21, for the
 * file chooser of HostFragmentActivity): of the two values, the list gets the other appended, and
 * the new list is the result.
 */
class ListMerger(private val flags: Byte, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? =
        if (first is List<*>) first + listOf(second) else (second as List<*>) + listOf(first)
}

/** Named only by the uncalled modes 17 and 24 of app.card.WrappedCallback: told a value or an error. */
interface ResultHandler : (Any?, Throwable?) -> Any?
