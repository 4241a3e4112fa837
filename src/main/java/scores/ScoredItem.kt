package scores

// Named only by the uncalled case 18 of app.json.util.SortComparator.

/** Something ordered by its [score] (app.json.util.SortComparator 18). */
interface ScoredItem {
    val score: Int
}
