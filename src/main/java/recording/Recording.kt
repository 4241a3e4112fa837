package recording

/** Something [reset] to its initial state (app.actions.SwitchRunnable 20). */
interface Resettable {
    fun reset()
}

/** A recorder's video encoder: told when its source stopped. */
interface SourceState {
    fun signalSourceStopped()
}
