package app.selection

/** Named only by the uncalled case 7 of app.ui2.UiCallbacks: a group of checkable items. */
interface SelectionGroup {
    val items: Set<*>
}
