/*
 * Declares error and event callbacks for subclasses, plus a static check on a list of delimiter
 * records. isMatchingPair casts entries to ds.a_2, so any other element type throws
 * ClassCastException.
 */
package app.util2

import java.util.ArrayList
import event.CounterEntry

abstract class DelimiterMatcher {

    abstract fun onError(exception: Throwable)

    abstract fun onEvent(event: CounterEntry)

    companion object {
        fun isMatchingPair(delimiters: ArrayList<*>, openingIndex: Int, closingIndex: Int): Boolean {
            val openDelim = delimiters[openingIndex] as ds.a_2
            val closeDelim = delimiters[closingIndex] as ds.a_2

            // Returns true only when an entry precedes the opener, its g is one above, f equal and
            // b one below the opener's, and the entry at index opener.g + 1 has b one above the
            // closer's; openingIndex 0 always yields false.
            if (openingIndex > 0 &&
                (delimiters[openingIndex - 1] as ds.a_2).g == openDelim.g + 1 &&
                (delimiters[openingIndex - 1] as ds.a_2).f == openDelim.f &&
                (delimiters[openingIndex - 1] as ds.a_2).b == openDelim.b - 1 &&
                (delimiters[openDelim.g + 1] as ds.a_2).b == closeDelim.b + 1
            ) return true

            return false
        }
    }
}
