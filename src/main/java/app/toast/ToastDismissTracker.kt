package app.toast

import u2.g1_2

/**
 * Every call to [invoke] creates a new list.
 */
internal class ToastDismissTracker(
    maxVisibleCount: Int,
    private val itemCountProvider: () -> Int,
    private val key: (index: Int) -> Long,
    private val indexOfKey: (key: Long) -> Int,
    private val isItemDismissed: (index: Int) -> Boolean
) {

    private val dismissAnchors: g1_2 = g1_2(maxVisibleCount)

    operator fun invoke(): List<Int> {
        val indices = mutableListOf<Int>()

        // Collects at most intValue + 1 indices; e.g. 3 gives 4.
        val limit = dismissAnchors.intValue + 1

        val itemCount = itemCountProvider()
        // from the last item down
        for (i in (itemCount - 1) downTo 0) {
            if (indices.size == limit) break
            // Dismissed items are skipped and do not count toward the limit.
            if (isItemDismissed(i)) continue
            indices.add(i)
        }

        return indices.reversed()
    }
}
