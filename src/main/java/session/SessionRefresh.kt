package session

// Named only by the uncalled cases 11 and 26 of androidx.lifecycle.r_2.

/** A session's state: case 26 refreshes only while it is active. */
interface SessionState {
    fun isActive(): Boolean
}

/** A session's view model: its refresher runs the refresh (case 26). */
interface SessionViewModel {
    val refresher: SessionRefresher
}

interface SessionRefresher {
    /** The CoroutineScope the refresh is launched in. */
    val scope: Any?
}
