package formats

import java.text.SimpleDateFormat
import java.util.Locale

/** Date patterns of the API's values. */
object DateFormats {
    /** "20240301": a calendar day without separators. A new instance each time (not thread-safe). */
    val compactDate: SimpleDateFormat
        get() = SimpleDateFormat("yyyyMMdd", Locale.US)
}
