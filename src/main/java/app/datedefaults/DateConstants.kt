package app.datedefaults

import app.serialization2.CLocalDate
import java.time.LocalDate

object DateConstants {
    /**
     * The payment form's calendar value "Задолженность" (the debt, not a month): a date past any
     * real period (1 January 3000). The server's period number for the debt is 300000.
     */
    @JvmField
    val DEBT_DATE = CLocalDate(LocalDate.of(3000, 1, 1))

    /** The period number the server uses for the debt. */
    const val DEBT_PERIOD = 300000
}
