package app.ui6

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

/**
 * Hands Rx callbacks to a Kotlin function [target]; [kind] tells the call sites apart: 11 zips two
 * values with a `(Any?, Any?) -> Any?`, 12 takes a Single's (value, error) with a `(Any?, Any?) -> Any?`.
 */
@Suppress("UNCHECKED_CAST")
class RxFunctionAdapter(private val target: Any, private val kind: Int) : BiFunction<Any?, Any?, Any>, Consumer<Any?>, BiConsumer<Any?, Throwable?> {
    override fun apply(first: Any, second: Any): Any = (target as (Any?, Any?) -> Any?).invoke(first, second) as Any

    override fun accept(value: Any?) {
        (target as (Any?) -> Any?).invoke(value)
    }

    override fun accept(value: Any?, error: Throwable?) {
        (target as (Any?, Any?) -> Any?).invoke(value, error)
    }
}
