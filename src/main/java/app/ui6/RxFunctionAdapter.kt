package app.ui6

import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

/**
 * Hands Rx callbacks to a Kotlin function [target]; [kind] tells the call sites apart: 11 zips two
 * values with a `(Any?, Any?) -> Any?`, 12 consumes one value with a `(Any?) -> Any?`.
 */
@Suppress("UNCHECKED_CAST")
class RxFunctionAdapter(private val target: Any, private val kind: Int) : BiFunction<Any?, Any?, Any>, Consumer<Any?> {
    override fun apply(first: Any, second: Any): Any = (target as (Any?, Any?) -> Any?).invoke(first, second) as Any

    override fun accept(value: Any?) {
        (target as (Any?) -> Any?).invoke(value)
    }
}
