package callbacks

import video.VideoEncoderSession

/**
 * The outcome of [session]'s encoder set-up ([kind] 2): on success the session is ready (state 3),
 * on failure it is released (state 4).
 */
class SessionCallback(private val session: VideoEncoderSession, private val kind: Int) : m0.c_2 {
    override fun onSuccess(value: Any?) {
        session.state = 3
        session.configureCompleter?.set(value)
    }

    override fun u(t: Throwable) {
        session.state = 4
        session.configureCompleter?.setException(t)
    }
}
