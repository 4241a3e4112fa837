package util

import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.char

/** The date-time format DSL steps that the UTC-offset format pieces (FormScopeLambda/FlagLambda 0) call. */
object FormatDsl {
    @JvmStatic
    fun appendChar(builder: DateTimeFormatBuilder, value: Char) = builder.char(value)
}
