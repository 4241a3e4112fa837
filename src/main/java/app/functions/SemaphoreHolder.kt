/*
 * Pairs a semaphore of the given permits with an owner entry, yet every instance equals every
 * other.
 */
package app.functions

import kotlinx.coroutines.sync.Semaphore

class SemaphoreHolder(tokens: Int, val owner: CounterEntry) {
    val semaphore: Semaphore = Semaphore(tokens)
    override fun equals(other: Any?): Boolean = other is SemaphoreHolder
    override fun hashCode(): Int = SemaphoreHolder::class.java.hashCode()
}
