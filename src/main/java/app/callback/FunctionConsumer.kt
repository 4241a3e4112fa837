package app.callback

import io.reactivex.functions.BiConsumer

/**
 * A (result, error) callback as RxJava's BiConsumer: hands the value, or the error, to [target]
 * (the pinned-message read handlers use kinds 3 and 4).
 */
@Suppress("UNCHECKED_CAST")
class FunctionConsumer(private val target: Function2<*, *, *>, val kind: Int) : BiConsumer<Any?, Throwable?> {
    override fun accept(value: Any?, error: Throwable?) {
        (target as Function2<Any?, Any?, Any?>).invoke(value, error)
    }
}
