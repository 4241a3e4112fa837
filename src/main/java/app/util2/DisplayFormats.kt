/*
 * Formats values for display: each ProductType gets a fixed label (SERVICE_FIGHT gets an empty
 * string), and a duration becomes a clock-style string.
 */
package app.util2

import app.forms.ProductType
import java.util.Locale
import java.util.concurrent.TimeUnit

fun ProductType.typeLabel() = when (this) {
    ProductType.INVOICE -> "Счёт"
    ProductType.TEMPLATE -> "Шаблон"
    ProductType.SERVICE -> "Услуга"
    ProductType.SERVICE_FIGHT -> ""
}

/**
 * The input is taken as microseconds and truncated to milliseconds, then split into parts. For
 * example, 3,723,004,000 gives 3,723,004 ms, which prints as "01:02:03.004". Hours above 99 print
 * with more digits.
 */
fun formatDuration(duration: Long): String {
    val inHours = TimeUnit.MICROSECONDS.toMillis(duration)
    val hours = TimeUnit.MILLISECONDS.toHours(inHours)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(inHours - TimeUnit.HOURS.toMillis(hours))
    val seconds =
        TimeUnit.MILLISECONDS.toSeconds(
            inHours - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes)
        )
    val ms =
        (inHours -
                TimeUnit.HOURS.toMillis(hours) -
                TimeUnit.MINUTES.toMillis(minutes) -
                TimeUnit.SECONDS.toMillis(seconds))

    return String.format(Locale.US, "%02d:%02d:%02d.%03d", hours, minutes, seconds, ms)
}
