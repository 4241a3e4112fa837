package utils

/** The money formatter under the name some callers use. */
typealias MoneyFormat = app.util2.MoneyFormatter
