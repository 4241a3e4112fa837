/*
 * Walks a view tree depth-first in pre-order using a stack of child iterators. A returned
 * ViewGroup with children pushes the current iterator and descends into its children.
 */
package view.tree

import android.view.View
import android.view.ViewGroup

class ViewTreeIterator(root: ChildViewIterator) : Iterator<View> {
    private val iterators = mutableListOf<Iterator<View>>()

    private var current: Iterator<View> = root

    override fun hasNext() = current.hasNext()

    override fun next(): View {
        val iterator = current.next()

        val group = iterator as? ViewGroup
        var newIterator: Iterator<View>? = null
        if (group != null) {
            newIterator = ChildViewIterator(group)
        }

        if (newIterator != null && newIterator.hasNext()) {
            iterators.add(current)
            current = newIterator
        } else {
            // Popping exhausted iterators here keeps hasNext correct, since it checks only
            // current.
            while (!current.hasNext() && iterators.isNotEmpty()) {
                current = iterators.last()
                iterators.removeAt(iterators.lastIndex)
            }
        }
        return iterator
    }
}
