package navigation

/** A bottom sheet: its [state], shown again with setHidden(false), or collapsed. */
interface BottomSheet {
    val state: Int
    fun setHidden(hidden: Boolean)
    fun collapse()
}

/** The screen's navigator and its [bottomSheet]. */
interface Navigator {
    val bottomSheet: BottomSheet
}
