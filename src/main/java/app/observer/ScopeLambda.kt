/*
 * Looks up source.value in the VerificationSerializer passed as p; both modes do the same lookup
 * and return its result.
 */
package app.observer

import kotlin.jvm.internal.Lambda
import ui.focus.ModifierSpec
import ui.focus.VerificationSerializer

internal class ScopeLambda(
    private val source: ModifierSpec,
    private val mode: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = when (mode) {
        0 -> (p as VerificationSerializer).find(source.value)
        else -> (p as VerificationSerializer).find(source.value)
    }
}
