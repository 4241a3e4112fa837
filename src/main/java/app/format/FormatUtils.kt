/*
 * Extension helpers that turn lists, dates, certificate serials and period codes into display
 * strings.
 */
package app.format

import java.security.cert.X509Certificate
import java.util.Date

fun List<String?>.nonBlankStrings(): ArrayList<String> {
    // Null and empty entries are dropped, but whitespace-only strings are kept because only
    // isNullOrEmpty is tested.
    return mapNotNullTo(ArrayList<String>()) { s -> s.takeUnless { it.isNullOrEmpty() } }
}

fun Date.formatDate(): String = DateFormatHolder.dateFormatter.format(this)

fun X509Certificate.formatSerial() = "%08x".format(this.serialNumber)
    /**
     * Форматирует код периода (год * 100 + месяц) как «месяц год»
     */
internal fun formatMonthYear(id: Int):String {
    if (id == 300000) return "Задолженность"
    // For 202403 the month index is 2 and the year is 2024; a month part of 00 or above 12 falls
    // outside monthNames and shows "-".
    val month = (id % 100) - 1
    val year = id / 100
    return (DateFormatHolder.monthNames.getOrNull(month) ?: "-") + " " + year
}
