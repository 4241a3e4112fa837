package app.checkable

/** Named only by the uncalled case 7 of app.ui2.UiCallbacks: an item whose model keeps checked states by key. */
interface CheckableItem {
    val model: CheckModel
}

/** Named only by the uncalled case 7 of app.ui2.UiCallbacks. */
interface CheckModel {
    val checkedStates: Map<Any?, Boolean>
    fun setChecked(key: Any?, checked: Boolean)
}
