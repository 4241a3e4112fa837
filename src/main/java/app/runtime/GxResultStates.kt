package app.runtime

// Top-level names for the states nested in GxResult, as most callers import them.
typealias Success<T> = GxResult.Success<T>
typealias Failure = GxResult.Failure
typealias Loading<T> = GxResult.Loading<T>
typealias EmptyStateImpl = GxResult.Initial
typealias EmptyState = GxResult.Initial

// Property forms of the state checks, read by callers as `result.isSuccess`.
val GxResult<*>.isInitial: Boolean get() = isInitial()
val GxResult<*>.isLoading: Boolean get() = isLoading()
val GxResult<*>.isFailure: Boolean get() = isFailure()
val GxResult<*>.isSuccess: Boolean get() = isSuccess()
val GxResult<*>.isStarted: Boolean get() = isStarted()

// Non-throwing views of a result.
@Suppress("UNCHECKED_CAST")
fun <T> GxResult<T>.successOrNull(): GxResult.Success<T>? = this as? GxResult.Success<T>
fun <T> GxResult<T>.valueOrNull(): T? = successOrNull()?.value
fun GxResult<*>.errorOrNull(): GxResult.Failure? = this as? GxResult.Failure
