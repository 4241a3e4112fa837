package app.frames

import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.monotonicFrameClock
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Frame clocks for lowered suspend bodies: the clock is Compose's MonotonicFrameClock of the context. */
object FrameClocks {
    @OptIn(ExperimentalComposeApi::class)
    fun clockFor(context: CoroutineContext): FrameClock = FrameClock(context.monotonicFrameClock)
}

class FrameClock(private val clock: MonotonicFrameClock) {
    /**
     * Waits for the next frame and runs [onFrame] with its time; the result resumes [continuation].
     * Returns COROUTINE_SUSPENDED while waiting, as a lowered suspend call does.
     */
    fun awaitFrame(continuation: Continuation<Any?>, onFrame: (Long) -> Any?): Any? =
        suspend { clock.withFrameNanos(onFrame) }.startCoroutineUninterceptedOrReturn(continuation)
}
