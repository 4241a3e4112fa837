/*
 * Median, interpolated percentile and failure count helpers over metric lists; both statistics
 * return 0 for an empty list.
 */
package app.network2

import app.callback.ActionRowHolder
import app.json.util.SortComparator

val defaultCollector = ActionRowHolder(15)

fun List<Number>.median(): Long {
    if (isEmpty()) return 0
    val sorted = sortedWith(SortComparator(22))
    val middle = sorted.size / 2
    // Even sizes average the two middle entries with truncation, so middle values 2 and 3 give 2.
    return if (sorted.size % 2 == 0) (sorted[middle - 1].toLong() + sorted[middle].toLong()) / 2 else sorted[middle].toLong()
}

// 98th percentile, linearly interpolated between the two nearest values
fun List<Long>.percentile(): Long {
    if (isEmpty()) return 0
    val sorted = H()
    // With five values, position is 3.92, so the result is 0.08 of index 3 plus 0.92 of index 4,
    // truncated.
    val position = (98 / 100.0) * (sorted.size - 1)
    val lowerIndex = position.toInt()
    val upperIndex = (lowerIndex + 1).coerceAtMost(sorted.size - 1)
    val weight = position - lowerIndex
    return (sorted[lowerIndex] * (1 - weight) + sorted[upperIndex] * weight).toLong()
}

fun List<MetricLine>.countFailures(): Int =
    count { it.throwable != null }
