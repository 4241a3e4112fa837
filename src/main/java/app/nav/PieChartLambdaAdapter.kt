/*
 * Runs one of three composable bodies chosen by kind: 0 and 2 draw a default slice label for a
 * PieChartScope, 1 and 3 only call composer.Q when composer.N returns false, and other kinds
 * invoke a passed content lambda. Each branch casts its untyped arguments and passes a masked
 * change flag to composer.N before choosing its body or composer.Q.
 */
package app.nav

import u2.Composer
import app.lambdas2.d1_2
import app.lambdas2.q_2

// Adapter for PieChart lambdas: [kind] selects which composable lambda body runs
internal class PieChartLambdaAdapter(val kind: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0, 2 -> {
                val scope = p1 as PieChartScope
                p2 as Int
                val composer = p3 as Composer
                var changed = p4 as Int
                // When bits 6 are unset, bit 8 picks composer.i over composer.g, and a true result
                // adds 4, false adds 2.
                if ((changed and 6) == 0) {
                    val scopeChanged = if ((changed and 8) == 0) composer.g(scope) else composer.i(scope)
                    changed = changed or (if (scopeChanged) 4 else 2)
                }
                // The second argument is false only when bits 0x83 equal exactly 130; changed=130
                // gives false, 131 gives true.
                if (composer.N(changed and 1, (changed and 0x83) != 130)) {
                    PieChartLabels.DefaultSliceLabel(scope, null, 0L, null, composer, changed and 0xe)
                } else {
                    composer.Q()
                }
                return Unit
            }
            1, 3 -> {
                p1 as q_2
                p2 as d1_2
                val composer = p3 as Composer
                val changed = p4 as Int
                if (!composer.N(changed and 1, (changed and 0x81) != 128)) {
                    composer.Q()
                }
                return Unit
            }
            else -> {
                p1 as w9.l
                val content = p2 as Function2<Composer, Int, Unit>
                val composer = p3 as Composer
                var changed = p4 as Int
                // Same scheme for the content slot: 32 if composer.i returns true, else 16.
                if ((changed and 0x30) == 0) {
                    changed = changed or (if (composer.i(content)) 32 else 16)
                }
                if (composer.N(changed and 1, (changed and 0x91) != 144)) {
                    // Shifting moves the content's bits down; changed=0x20 gives (0x20 shr 3) and
                    // 0xe = 4.
                    content.invoke(composer, (changed shr 3) and 0xe)
                } else {
                    composer.Q()
                }
                return Unit
            }
        }
    }
}
