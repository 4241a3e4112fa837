/*
 * Models one load as four states that callers check with the is* methods. Values come out through
 * getOrThrow, asSuccess or asFailure, which throw NotFoundException when the state does not match.
 * mapFailure and transform rebuild a result while keeping its state, and withValue replaces the
 * carried value. Initial and Failure are typed as Nothing, so their value is always null and they
 * fit any GxResult<T>.
 */
package app.runtime

import app.upload.NotFoundException
import app.util2.wrap

/**
 * Результат загрузки. Состояния:
 *
 *   • [Initial] — самое начало, никакого запроса ещё не было;
 *   • [Loading] — загрузка стартовала;
 *   • [Failure] — ошибка;
 *   • [Success] — есть значение T.
 */
sealed interface GxResult<out T> {
    fun isInitial(): Boolean
    fun isLoading(): Boolean
    fun isFailure(): Boolean
    fun isSuccess(): Boolean
    /**
     * A Failure counts as not started, the same as Initial, so code checking only isStarted cannot
     * tell a failed load from one never begun.
     */
    fun isStarted(): Boolean = isLoading() || isSuccess()

    val value: T?
    fun getOrThrow(): T {
        // A Loading that already carries a value still throws here; only Success returns, and
        // Failure rethrows its own stored throwable rather than wrapping it.
        return when (this) {
            is Initial -> throw NotFoundException("Попытка получения результата без начала загрузки")
            is Failure -> throw throwable
            is Loading -> throw NotFoundException("Попытка получения результата до окончания загрузки")
            is Success -> value
        }
    }

    fun asSuccess(): Success<@UnsafeVariance T>
    fun asFailure(): Failure

    /**
     * Only a Failure gets a new throwable; the other states are returned as the same instance.
     */
    fun mapFailure(failure: (Throwable) -> Throwable): GxResult<T> = when (this) {
        is Failure -> Failure(failure(throwable))
        is Initial -> this
        is Loading -> this
        is Success -> this
    }

    fun withValue(value: @UnsafeVariance T?): GxResult<T>

    /**
     * Only Success runs the lambda, and runCatching catches what it throws before wrap. A Loading
     * drops its value and becomes Loading(null), because a T cannot become an R without the
     * lambda.
     */
    suspend fun <R> transform(transform: suspend (T?) -> R): GxResult<R> = when (this) {
        is Initial -> Initial()
        is Failure -> Failure(throwable)
        is Loading -> Loading(value = null)
        is Success -> runCatching { transform(value) }.wrap()
    }

    /** [Initial] — стартовое состояние. */
    class Initial : GxResult<Nothing> {
        override fun isInitial(): Boolean = true
        override fun isLoading(): Boolean = false
        override fun isFailure(): Boolean = false
        override fun isSuccess(): Boolean = false
        override val value: Nothing? get() = null
        override fun asSuccess(): Success<Nothing> =
            throw NotFoundException("Попытка насильно привести не SUCCESS результат к SUCCESS.")

        override fun asFailure(): Failure =
            throw NotFoundException("Попытка насильно привести не FAILURE результат к FAILURE.")

        /**
         * Ignores the argument and returns this same instance, as Failure does below.
         */
        override fun withValue(value: Nothing?): GxResult<Nothing> = this
    }

    data class Loading<T>(
        override val value: T? = null,
    ) : GxResult<T> {
        override fun isInitial(): Boolean = false
        override fun isLoading(): Boolean = true
        override fun isFailure(): Boolean = false
        override fun isSuccess(): Boolean = false
        override fun asSuccess(): Success<T> =
            throw NotFoundException("Попытка насильно привести не SUCCESS результат к SUCCESS.")

        override fun asFailure(): Failure =
            throw NotFoundException("Попытка насильно привести не FAILURE результат к FAILURE.")

        /**
         * Accepts null, so a Loading can have its carried value cleared.
         */
        override fun withValue(value: T?): GxResult<T> = copy(value = value)
    }

    data class Success<T>(
        override val value: T,
    ) : GxResult<T> {
        override fun isInitial(): Boolean = false
        override fun isLoading(): Boolean = false
        override fun isFailure(): Boolean = false
        override fun isSuccess(): Boolean = true
        override fun asSuccess(): Success<T> = this
        override fun asFailure(): Failure =
            throw NotFoundException("Попытка насильно привести не FAILURE результат к FAILURE.")

        /**
         * Null is refused here; Success("a").withValue(null) throws, and the message shows the old
         * value "a".
         */
        override fun withValue(value: T?): GxResult<T> =
            if (value != null) {
                copy(value = value)
            } else {
                throw NotFoundException("Попытка установить null внутри GxResult.Success: ${this.value}")
            }
    }

    data class Failure(
        val throwable: Throwable,
    ) : GxResult<Nothing> {
        override fun isInitial(): Boolean = false
        override fun isLoading(): Boolean = false
        override fun isFailure(): Boolean = true
        override fun isSuccess(): Boolean = false
        override val value: Nothing? get() = null
        override fun asSuccess(): Success<Nothing> =
            throw NotFoundException("Попытка насильно привести не SUCCESS результат к SUCCESS.")

        override fun asFailure(): Failure = this
        override fun withValue(value: Nothing?): GxResult<Nothing> = this
    }
}
