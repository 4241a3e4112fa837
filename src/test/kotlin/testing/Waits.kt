package testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [probe] gives a value (the app's network calls run on background threads). */
fun <T> waitFor(timeoutMs: Long = 20_000, probe: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        probe()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("nothing came within $timeoutMs ms")
}
