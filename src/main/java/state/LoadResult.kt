package state

import app.result.OptionalValue
import app.result.OptionalValues
import app.result.ResultStatus

/** A load's outcome (OptionalValue): a value, an error, or loading. */
typealias LoadResult = OptionalValue<*>

/** A result without a value: OptionalValue(null, error), with the lowered default mask (bit 2: no status). */
@Suppress("UNUSED_PARAMETER")
fun LoadResult(value: Nothing?, error: Throwable?, defaults: Int): OptionalValue<Nothing> = OptionalValue(value, error, null)

object LoadResults {
    @JvmStatic
    fun <T> success(value: T): OptionalValue<T> = OptionalValues.success(value)
}

/** What a load result shows. */
sealed class LoadState
object EmptyState : LoadState()
object LoadingState : LoadState()
class ErrorState(val error: Throwable) : LoadState()
class SuccessState(val data: Any) : LoadState()

/** The result's state: an error first, then loading, then a value, else empty. */
val OptionalValue<*>.state: LoadState
    get() {
        val failure = error
        val data = value
        return when {
            failure != null -> ErrorState(failure)
            status == ResultStatus.LOADING -> LoadingState
            data != null -> SuccessState(data)
            else -> EmptyState
        }
    }
