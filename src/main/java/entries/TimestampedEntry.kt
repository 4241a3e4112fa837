package entries

// Named only by the uncalled case 3 (ENTRY_ORDER) of app.json.util.SortComparator.

/** An entry ordered by [key], then by [timestamp] (app.json.util.SortComparator 3, ENTRY_ORDER). */
interface TimestampedEntry {
    val key: String
    fun timestamp(): Long
}
