package app.button

/** The number of open polls changed (the host shows it on the votes item). */
data class ChangeContinuation(val votes: Int)
