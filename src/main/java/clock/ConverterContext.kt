package clock

import android.os.SystemClock

/** CameraX's time conversions. */
object ConverterContext {
    /** The uptime in microseconds. */
    @JvmStatic
    fun uptimeUs(): Long = SystemClock.uptimeMillis() * 1000L
}
