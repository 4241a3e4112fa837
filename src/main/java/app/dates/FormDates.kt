package app.dates

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** The date text of a form's date field: the eight digits its mask "00/00/0000" takes, day first. */
object FormDates {
    /** "15032024" is 15 March 2024; strict, in UTC like the date picker's millis. */
    @JvmField
    val DATE_FORMAT = SimpleDateFormat("ddMMyyyy", Locale.US).apply {
        isLenient = false
        timeZone = TimeZone.getTimeZone("UTC")
    }
}
