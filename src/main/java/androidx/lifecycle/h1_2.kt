/*
 * Wraps a one-argument function as a LiveData Observer and passes each value to it. Equality and
 * hash codes follow the wrapped function, so two wrappers of the same function compare equal.
 */
package androidx.lifecycle

import kotlin.jvm.internal.FunctionAdapter

class h1_2(function: Function1<Any?, Any?>) : Observer<Any?>, FunctionAdapter {
    val c: Function1<Any?, Any?> = function

    override fun getFunctionDelegate(): Function<*> = c

    override fun onChanged(value: Any?) {
        c.invoke(value)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
                other is FunctionAdapter &&
                c == other.getFunctionDelegate()

    override fun hashCode(): Int = c.hashCode()
}
