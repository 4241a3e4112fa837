package model

/**
 * A row that offers a choice among [values] (a value picker in a list): [selectedValue] is the
 * chosen value (one of [values]); [version] grows with each notified change.
 */
class FormItem(private val values: List<Any?>, var selectedValue: Int) {
    var version: Int = 0
        private set

    fun values(): List<Any?> = values

    companion object {
        /** Records a change of [item] ([what]: 1 for a new selection). */
        @JvmStatic
        fun notifyChanged(item: FormItem, what: Int) {
            item.version++
        }
    }
}

/** Turns a command's raw answer into list rows: the non-null items, in order. */
object ItemMapper {
    @JvmStatic
    fun map(command: String, items: List<*>): List<Any> = items.filterNotNull()
}
