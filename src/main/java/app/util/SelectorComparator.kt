package app.util

/**
 * compareBy(selector): orders values by the Comparable the selector picks from each (nulls first).
 * The kind is the R8 merge index of kotlin's comparison lambdas; only compareBy reaches here.
 */
class SelectorComparator(private val selector: (Any?) -> Any?, private val kind: Int) : Comparator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int =
        compareValues(selector(a) as Comparable<Any>?, selector(b) as Comparable<Any>?)
}
