package meters

/**
 * How the reading history is shown: charts per meter, or a table of readings by month. value is
 * the text of the view selector.
 */
enum class ViewOption(val value: String) {
    LIST("Графики"),
    TABLE("Таблица"),
}
