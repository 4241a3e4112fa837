package app.ui5

import app.result.OptionalValue
import app.result.OptionalValues
import app.util2.ErrorMapping

/** A failed result carrying [error] (OptionalValues.failure), as ErrorMapping's callers name it. */
fun ErrorMapping.failure(error: Throwable): OptionalValue<Nothing> = OptionalValues.failure(error)
