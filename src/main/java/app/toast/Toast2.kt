package app.toast

import kotlin.time.Duration

/**
 * Represents a toast notification.
 *
 * @property id Identifier of this toast.
 * @property message Content displayed in the toast.
 * @property type Type of this toast.
 * @property duration How long the toast remains visible.
 * */
class Toast2(
    val message: Any,
    val id: Long,
    val type: ToastStyle,
    val duration: Duration,
) {
    /**
     * Equal toasts must match on id, message, type and duration.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Toast2) return false

        if (id != other.id) return false
        if (message != other.message) return false
        if (type != other.type) return false
        if (duration != other.duration) return false

        return true
    }

    /**
     * Hashes exactly the fields equals compares, so equal toasts always hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        // 961 is 31 × 31.
        result = 961 * result + message.hashCode()
        result = 961 * result + type.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }
}
