@file:Suppress("ClassName")

package w2

// Named only by the uncalled cases 19 and 20 of app.ui2.UiCallbacks: a Set view of a scatter set.

/** ScatterSetWrapper: the Set whose backing scatter set is [c]. */
interface g_2 : Set<Any?> {
    val c: ScatterSetData
}

/** A scatter set's storage: [a] the metadata (8 control bytes a Long), [b] the elements by slot. */
interface ScatterSetData {
    val a: LongArray
    val b: Array<Any?>
}
