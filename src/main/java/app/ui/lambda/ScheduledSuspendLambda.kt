/*
 * Runs one of four actions on the shared state, chosen by variant. The secondary constructor
 * selects variant 1 with index 0.
 */
package app.ui.lambda

import app.ui.lambda.i0_2
import app.form3.t0_2

class ScheduledSuspendLambda(
    val variant: Int,
    val state: i0_2,
    val index: Int,
    val value: Int
) : suspend (Any?) -> Unit {
    constructor(value: Int, state: i0_2) : this(1, state, 0, value)

    override suspend fun invoke(scope: Any?) {
        when (variant) {
            0 -> state.k(index, value)
            // Negative values are ignored.
            1 -> if (value >= 0 && value >= 0) {
                t0_2.j0(state, value)
            }
            2 -> {
                val first = state.d.b.h()
                // For example, if d.b.h() is 10, values 10 to 12 do nothing and 13 calls i0_2.f.
                if (value in first..first + 2) {
                    // Already close enough; nothing to do.
                } else {
                    i0_2.f(state, value)
                }
            }
            else -> {
                // Nothing happens while state.h.a() is true, or when d.b.h() already equals value.
                if (!state.h.a()) {
                    if (state.d.b.h() != value) {
                        state.j(value, 0)
                    }
                }
            }
        }
    }
}
