/*
 * Uses a MutableScatterMap as a multimap, where each key holds one value or a MutableScatterSet of
 * values. Both removeScope functions drop a key once its value is gone. The code uses the map's
 * internal members, which is why visibility errors are suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

import abonent.payment.PaymentState
import androidx.collection.MutableScatterMap as p0
import androidx.collection.MutableScatterSet as q0_2

fun p0<Any, Any>.add(key: Any, value: Any) {
    val index = findInsertIndex(key)
    val oldValue = if (index >= 0) this.values[index] else null
    // A second, distinct value turns the single value into a set holding both. Adding the same
    // instance again leaves the value unchanged.
    val newValue = when (oldValue) {
        null -> value
        is q0_2<*> -> oldValue.also { (it as q0_2<Any?>).add(value) }
        else -> if (oldValue !== value) {
            q0_2<Any?>().also {
                it.add(oldValue)
                it.add(value)
            } } else oldValue
    }
    if (index < 0) {
        // A negative index is the complement of the free slot, so -6 means slot 5.
        val insertPoint = index.inv()
        keys[insertPoint] = key
        this.values[insertPoint] = newValue
    } else {
        this.values[index] = newValue
    }
}
fun newScopeMap() = p0<Any, Any>()
val PaymentState.isFinal
    get() = when (ordinal) {
    0, 1 -> false
    2, 3 -> true
    else -> throw NoWhenBranchMatchedException()
}
fun p0<Any, Any>.removeScope(key: Any, waitForCancel: Any) : Boolean {
    val old = get(key) ?: return false
    return when (old) {
        is q0_2<*> -> {
            val removed = (old as q0_2<Any?>).remove(waitForCancel)
            // The key is removed once its set empties, so this call leaves no empty set behind.
            if (removed && old.isEmpty()) remove(key)
            removed
        }
        else -> {
            if (old == waitForCancel) {
                remove(key)
                true
            } else
                false
        }
    }
}
/**
 * Removes a scope from the values of all keys.
 * Keys whose value is the scope itself, or whose set of scopes becomes empty, are removed from the map.
 *
 * @param scope A scope to remove.
 */
public fun p0<Any, Any>.removeScope(scope: Any) {
    val metadata = this.metadata
    val lastIndex = metadata.size - 2
    if (lastIndex < 0) return
    for (group in 0..lastIndex) {
        var slots = metadata[group]
        // skip groups without any occupied slot
        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
            // For groups before lastIndex this gives 8. For the last group, 0.inv() ushr 31 is 1,
            // so it gives 7, and the scan returns after that group.
            val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
            for (j in 0 until slotCount) {
                // A metadata byte below 0x80 marks a full slot. Its index in values is group * 8 +
                // j.
                if ((slots and 0xFFL) < 0x80L) {
                    val i = (group shl 3) + j
                    val value = this.values[i]

                    val remove = when (value) {
                        is q0_2<*> -> {
                            @Suppress("UNCHECKED_CAST")
                            val scopes = value as q0_2<Any?>
                            scopes.remove(scope)
                            scopes.isEmpty()
                        }
                        else -> value === scope
                    }

                    if (remove) {
                        removeValueAt(i)
                    }
                }
                slots = slots shr 8
            }
            if (slotCount != 8) return
        }
    }
}
