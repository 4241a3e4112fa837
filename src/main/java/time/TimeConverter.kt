package time

import app.serialization2.CLocalDateTime

object TimeConverter {
    /** The moment as epoch milliseconds. */
    @JvmStatic
    fun convert(date: CLocalDateTime): Long = date.toEpochMilliseconds()
}
