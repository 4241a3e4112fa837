/*
 * Two-argument callback whose behaviour is fixed by variant at construction, with action shared by
 * both paths. Variant 0 reads the arguments as a Composer and an int flag word, then calls l7_2.m
 * with a cached BooleanCallback that wraps action. Any other variant reads them as a
 * ProgressHolder and a progress number, and either marks the holder complete or marks it in
 * progress and hands it to action.
 */
package app.form3

import u2.*
import progress.ProgressHolder
import app.ui4.l7_2

class ActionLambda2(
    val variant: Int,
    val action: Function1<Any?, Any?>,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(first: Any?, second: Any?) {
        when (variant) {
            0 -> {
                val r = first as androidx.compose.runtime.Composer
                val intValue = second as Int
                // Only bits 0 and 1 of intValue are tested. For intValue 2, the first argument is
                // 0 and the second is false. When N returns false, Q is called instead.
                if (r.N(intValue and 1, (intValue and 3) != 2)) {
                    val d = action
                    val g = r.g(d)
                    var o2 = r.K()
                    // A new BooleanCallback is built and stored through h0 only when g reports
                    // true or K returns Composer.Empty. Otherwise the stored callback is reused.
                    if (g || o2 === androidx.compose.runtime.Composer.Empty) {
                        o2 = BooleanCallback(1, d)
                        r.h0(o2)
                    }
                    @Suppress("UNCHECKED_CAST")
                    l7_2.m(o2 as Function0<Unit>, null, false, null, null, null, FormFieldUi.iconButtonContent, r, 805306368, 510)
                } else {
                    r.Q()
                }
            }
            else -> {
                val holder = first as ProgressHolder
                val intValue = second as Int
                // 100 means the progress is finished.
                if (intValue != 100) {
                    holder.markInProgress()
                    action.invoke(holder)
                } else {
                    holder.markComplete()
                }
            }
        }
    }
}
