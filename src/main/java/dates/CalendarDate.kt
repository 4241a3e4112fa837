package dates

import java.text.DateFormat
import java.util.Date

/** Calendar days parsed from the API's texts. */
object CalendarDate {
    /** Throws ParseException when [text] does not match [format]. */
    @JvmStatic
    fun parse(text: String, format: DateFormat): Date = format.parse(text)!!
}
