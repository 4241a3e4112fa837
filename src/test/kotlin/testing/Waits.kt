package testing

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * Runs the main looper until [probe] gives a value (the app's network calls run on background threads); the looper's
 * clock moves on by [stepMs] each round, about as fast as real time, so delayed posts (UiHelper.runDelayed) come due.
 */
fun <T> waitFor(timeoutMs: Long = 20_000, stepMs: Long = 50, probe: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        if (stepMs > 0) ShadowSystemClock.advanceBy(Duration.ofMillis(stepMs))
        runDueTasks()
        probe()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("nothing came within $timeoutMs ms")
}

/**
 * What idle() does (runs the main looper's tasks that are due), but at most [max] of them: an endless animation (a
 * progress indicator's InfiniteTransition, e.g. SecureFragment's spinner) asks for the next frame in every frame, and
 * Robolectric moves the clock on by one frame (15 ms) at each vsync, so idle() and idleFor() would never return while
 * it runs. The frames run here move the clock on in the same way.
 */
fun runDueTasks(max: Int = 100) {
    val looper = shadowOf(Looper.getMainLooper())
    var n = 0
    while (!looper.isIdle && n++ < max) looper.runOneTask()
}
