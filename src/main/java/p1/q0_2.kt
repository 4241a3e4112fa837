@file:Suppress("ClassName")

package p1

import androidx.collection.MutableScatterSet

/** A mutable scatter set (the remember dispatcher's tracked values): j adds a value. */
class q0_2 {
    private val set = MutableScatterSet<Any?>()

    fun j(value: Any?): Boolean = set.add(value)
}
