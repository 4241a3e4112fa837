/*
 * Holds a time value, a millisecond count and an optional throwable, with equals and hashCode both
 * covering all three fields.
 */
package app.network2

class MetricLine(val now: Long, val ms:Long, val throwable:Throwable?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MetricLine) return false

        if (now != other.now) return false
        if (throwable != other.throwable) return false
        if (ms != other.ms) return false

        return true
    }

    override fun hashCode(): Int {
        var result = now.hashCode()
        // A null throwable contributes 0, so lines without a failure hash consistently.
        result = 31 * result + (throwable?.hashCode() ?: 0)
        result = 31 * result + ms.hashCode()
        return result
    }

    override fun toString(): String {
        return "MetricLine(now=$now, throwable=$throwable, ms=$ms)"
    }

}
