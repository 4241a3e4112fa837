package counts

// Named only by the uncalled cases 11 and 12 of app.json.util.SortComparator.

/** Something ordered by its [count] (app.json.util.SortComparator 11 ascending, 12 descending). */
interface SortableCount {
    val count: Int
}
