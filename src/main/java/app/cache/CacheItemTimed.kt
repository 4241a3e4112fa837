/*
 * Pairs a cached value with the millisecond timestamp that expiry checks measure from.
 */
package app.cache

data class CacheItemTimed internal constructor(val value: Any?, val date: Long) {
    override fun toString(): String = "SCacheItemTimed(value=$value, date=$date)"
}
