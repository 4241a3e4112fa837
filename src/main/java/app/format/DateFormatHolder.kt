package app.format

import java.text.SimpleDateFormat
import java.util.Locale

/** The date texts the app shows: "15.03.2024", and the month names of a period ("Март 2024"). */
object DateFormatHolder {
    /** A new formatter each time: SimpleDateFormat is not safe to share between threads. */
    val dateFormatter: SimpleDateFormat
        get() = SimpleDateFormat("dd.MM.yyyy", Locale("ru"))

    val monthNames: List<String> = listOf(
        "Январь", "Февраль", "Март", "Апрель", "Май", "Июнь",
        "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь",
    )
}
