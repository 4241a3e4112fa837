package core

import app.util2.MoneyFormatter

/** The money formatter under the name some callers use. */
typealias MoneyFormat = MoneyFormatter
