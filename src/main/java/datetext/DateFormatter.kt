package datetext

import app.format.DateFormatHolder
import java.util.Calendar
import java.util.Date

/** The period label of a day: its month name and year, e.g. "Март 2024". */
object DateFormatter {
    @JvmStatic
    fun format(date: Date): String {
        val calendar = Calendar.getInstance().apply { time = date }
        return DateFormatHolder.monthNames[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR)
    }
}
