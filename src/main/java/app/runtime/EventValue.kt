/*
 * Wraps a GxResult as an Event that is never valid, returns itself as its event, and compares and
 * hashes by the wrapped result only.
 */
package app.runtime

/**
 * Простой контейнер на состояние.
 */
class EventValue(
    val value: GxResult<*>
) : Event {
    override val isValid: Boolean
        get() = false

    override val event: EventValue
        get() = this

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventValue) return false
        if (value != other.value) return false
        return true
    }

    /**
     * Hashes only the wrapped result, as equals compares only it, so equal instances share a hash.
     */
    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "Event(value=$value)"
    }

}
