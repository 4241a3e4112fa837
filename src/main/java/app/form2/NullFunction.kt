/*
 * A one-argument function that returns null for any input; the two shared instances differ only in
 * kind.
 */
package app.form2

import kotlin.jvm.internal.Lambda

class NullFunction(arity: Int, val kind: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?) = null

    companion object {
        @JvmField
        val DEFAULT    = NullFunction(1, 0)
        @JvmField
        val ALTERNATE  = NullFunction(1, 1)
    }
}
