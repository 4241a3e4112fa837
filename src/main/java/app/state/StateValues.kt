package app.state

import app.result.OptionalValue
import app.result.OptionalValues

/** The empty and loading states of a loaded value (OptionalValue is covariant: they fit any value type). */
object StateValues {
    @JvmStatic
    fun empty(): OptionalValue<Nothing> = OptionalValues.empty()

    @JvmStatic
    fun loading(): OptionalValue<Nothing> = OptionalValues.loading()
}
