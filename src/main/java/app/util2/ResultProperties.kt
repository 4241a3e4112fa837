package app.util2

import app.runtime.GxResult

/** A kotlin Result as a GxResult, under the property name AppViewModel reads. */
val <T> Result<T>.toGxResult: GxResult<T>
    get() = wrap()
