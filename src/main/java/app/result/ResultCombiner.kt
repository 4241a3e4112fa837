package app.result

/** Builds the combined result of two loads (see DispatchFunction2 kind 15). */
object ResultCombiner {
    @JvmStatic
    fun <T> success(value: T): OptionalValue<T> = OptionalValues.success(value)
}
