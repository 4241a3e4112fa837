package dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Epoch milliseconds as "15.03.2024 10:20". */
fun Long.fromUnix(): String = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(this))
