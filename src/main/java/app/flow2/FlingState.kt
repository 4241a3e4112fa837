package app.flow2

/** Holds the fling state that SaldoFetcher's other kind flings. */
interface FlingOwner {
    val state: FlingState
}

/**
 * A fling in progress: [flingMode] is the mode it runs in, [fling] flings at a packed (Long)
 * velocity with the given flags.
 */
interface FlingState {
    val flingMode: Int

    suspend fun fling(mode: Int, velocity: Long, flags: Int)

    companion object {
        /** The static form the merged lambdas call: flings [state] in [mode]. */
        suspend fun fling(state: FlingState, mode: Int, velocity: Long, flags: Int) =
            state.fling(mode, velocity, flags)
    }
}
