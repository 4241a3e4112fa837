package fragments

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

// Types CallbackFunction's kinds name in this package, declared with only the members they use.

/** Told about a changed list row (e.g. ServiceEventHandler). */
typealias ItemChangeHandler = (Any?) -> Unit

/** A poll's results screen (CallbackFunction kind 23 fills its list and stops its refresh). */
interface PollResultsFragment {
    val recyclerView: RecyclerView?
    fun refreshLayout(): SwipeRefreshLayout
}
