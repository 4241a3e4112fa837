package app.result

/** What a value being loaded is doing: LOADING while a request runs. */
enum class ResultStatus { LOADING }

/**
 * A value that may be absent, still loading, or failed: [value] when there is one, [error] when
 * loading failed, [status] LOADING while a request runs.
 */
data class OptionalValue<out T>(
    val value: T?,
    val error: Throwable?,
    val status: ResultStatus?,
) {
    val loading: Boolean get() = status == ResultStatus.LOADING

    /** No value (loading or failed states hold none either). */
    val isEmpty: Boolean get() = value == null
}

object OptionalValues {
    @JvmStatic
    fun <T> of(value: T?): OptionalValue<T> = OptionalValue(value, null, null)

    @JvmStatic
    fun <T> success(value: T?): OptionalValue<T> = of(value)

    @JvmStatic
    fun <T> empty(): OptionalValue<T> = OptionalValue(null, null, null)

    @JvmStatic
    fun <T> loading(): OptionalValue<T> = OptionalValue(null, null, ResultStatus.LOADING)

    @JvmStatic
    fun <T> failure(error: Throwable): OptionalValue<T> = OptionalValue(null, error, null)
}
