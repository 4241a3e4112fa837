package app.form.builders

import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.FormatStringsInDatetimeFormats
import kotlinx.datetime.format.byUnicodePattern

object f2_2 {
    /** Adds the fields of a Unicode pattern such as "yyyy-MM-dd'T'HH:mm:ss" to [builder]. */
    @OptIn(FormatStringsInDatetimeFormats::class)
    @JvmStatic
    fun d(builder: DateTimeFormatBuilder, pattern: String) = builder.byUnicodePattern(pattern)
}
