package androidx.recyclerview.widget

// Named only by the uncalled cases 1 and 2 of app.json.util.SortComparator.

// RecyclerView's own DiffUtil.Diagonal and GapWorker.Task are package-private: the fields
// app.json.util.SortComparator's copied comparators (kinds 1 and 2) read.

/** DiffUtil's Diagonal: [c] matching items starting at [a] in the old list and [b] in the new one. */
class o_2(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int)

/** GapWorker's prefetch task. */
class z_2 {
    /** Immediate: must be done before the next frame. */
    @JvmField var a: Boolean = false
    /** The view's velocity. */
    @JvmField var b: Int = 0
    /** Distance to the prefetched item. */
    @JvmField var c: Int = 0
    /** The RecyclerView the task prefetches for; null sorts last. */
    @JvmField var d: RecyclerView? = null
    /** Adapter position to prefetch. */
    @JvmField var e: Int = 0
}
