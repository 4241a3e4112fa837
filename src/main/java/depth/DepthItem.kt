package depth

// Named only by the uncalled case 21 of app.json.util.SortComparator.

/** A node ordered by its [depth] in a tree, shallower first (app.json.util.SortComparator 21). */
interface DepthItem {
    val depth: Int
}
