package app.results

/** Holds the last value collected from a data source (made fresh on each run of ResumableTask case 9). */
class ResultHolder {
    @JvmField
    var value: Any? = null
}
