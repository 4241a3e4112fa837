package app.util2

import app.runtime.GxResult

/** A kotlin Result as a GxResult: a value becomes Success, an exception becomes Failure. */
fun <T> Result<T>.wrap(): GxResult<T> = fold(
    onSuccess = { GxResult.Success(it) },
    onFailure = { GxResult.Failure(it) },
)

fun <T> wrapResult(result: Result<T>): GxResult<T> = result.wrap()

/** The same conversion under the names its callers use. */
object ResultWrapper {
    @JvmStatic
    fun <T> wrap(result: Result<T>): GxResult<T> = result.wrap()

    @JvmStatic
    fun <T> of(result: Result<T>): GxResult<T> = result.wrap()

    @JvmStatic
    fun <T> toGxResult(result: Result<T>): GxResult<T> = result.wrap()

    @JvmStatic
    fun <T> fromResult(result: Result<T>): GxResult<T> = result.wrap()
}
