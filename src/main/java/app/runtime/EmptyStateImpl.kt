package app.runtime

/**
 * Начальное состояние: значения нет, нет ни загрузки, ни успеха, ни ошибки.
 * [withValue] возвращает значение успеха, если оно есть, иначе переданное значение.
 */
internal class EmptyStateImpl : GxResult {
    override val isInitial: Boolean get() = true
    override val value: Any? get() = null
    override val isLoading: Boolean get() = false
    override fun asSuccess(): Success<*>? = null

    override val isFailure: Boolean get() = false
    override fun asFailure(): Failure? = null
    override val isSuccess: Boolean get() = false

    override fun withValue(newValue: Any?): Any? {
        // asSuccess is always null here, so this always returns newValue.
        return asSuccess()?.value ?: newValue
    }
}
