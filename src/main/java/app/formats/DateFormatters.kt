package app.formats

import app.format.DateFormatHolder
import java.text.SimpleDateFormat

object DateFormatters {
    /** The app's date format, "15.03.2024" (a new formatter each time, see DateFormatHolder). */
    val formatter: SimpleDateFormat get() = DateFormatHolder.dateFormatter
}
