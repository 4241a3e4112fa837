/*
 * Stores its argument into the shared resultRef and always returns true; null or any other type
 * makes the cast throw.
 */
package app.observer

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import ui.focus.VerificationSerializer

internal class CaptureLambda(
    private val resultRef: Ref.ObjectRef<VerificationSerializer?>,
) : Lambda<Boolean>(1), Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        resultRef.element = p1 as VerificationSerializer
        return true
    }
}
