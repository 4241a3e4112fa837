package app.format

import java.text.SimpleDateFormat
import java.util.Locale

/** The forms' date texts: first the picker's "15.03.2024", then the server's ISO "2024-03-15". */
object DateFormats {
    val primary: SimpleDateFormat
        get() = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    val fallback: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
}
