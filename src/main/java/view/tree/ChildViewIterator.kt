/*
 * Walks a ViewGroup's direct children by index, reading childCount live on each check.
 */
package view.tree

import android.view.View
import android.view.ViewGroup

class ChildViewIterator(private val parent: ViewGroup) : MutableIterator<View> {
    private var position = 0

    override fun hasNext() = position < parent.childCount

    override fun next() = parent.getChildAt(position++) ?: throw IndexOutOfBoundsException()

    override fun remove() {
        // Stepping back keeps the next call on the child that shifted into the removed slot.
        parent.removeViewAt(--position)
    }
}
