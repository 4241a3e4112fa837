package z

// Named only by the uncalled open-failure case (u) of app.dispatch2.TaggedDispatcher (Camera2's
// CaptureSession, CameraX, not served).

/** A capture session: its [a] lock, [i] state, [d] opener; d() finishes the session. */
abstract class w0_2 {
    @JvmField val a = Any()
    @JvmField var i: Int = 0
    abstract val d: Opener

    abstract fun d()

    /** The session's opener: [q] stops it. */
    fun interface Opener {
        fun q()
    }
}

object q_2 {
    /** The state's ordinal. */
    @JvmStatic
    fun k(state: Int): Int = state

    /** The state's name. */
    @JvmStatic
    fun m(state: Int): String = when (state) {
        0 -> "UNINITIALIZED"
        1 -> "INITIALIZED"
        2 -> "GET_SURFACE"
        3 -> "OPENING"
        4 -> "OPENED"
        5 -> "CLOSED"
        6 -> "RELEASING"
        7 -> "RELEASED"
        else -> "UNKNOWN"
    }
}
