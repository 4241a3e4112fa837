package app.serialization2

import java.time.format.DateTimeFormatter

/** Wall-clock time for the caches' expiry checks, in epoch milliseconds. */
object TimeSource2 {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()

    @JvmStatic
    fun nowMillis(): Long = System.currentTimeMillis()
}

/** The current date and time on the device. */
fun now(): CLocalDateTime = CLocalDateTime.now()

/** "15.03.2024", or "15.03.2024 10:20" [withTime]. */
fun CLocalDateTime.format(withTime: Boolean): String =
    localDateTime.format(DateTimeFormatter.ofPattern(if (withTime) "dd.MM.yyyy HH:mm" else "dd.MM.yyyy"))

object Convert {
    @JvmStatic
    fun format(date: CLocalDateTime, withTime: Boolean): String = date.format(withTime)
}
