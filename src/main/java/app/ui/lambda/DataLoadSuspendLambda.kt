/*
 * Builds a b0_2 from the scope and the state, then passes index, scrollOffset, 100 and field i of
 * the state's current y_2 to r0_2.b.
 */
package app.ui.lambda

import app.ui.lambda.b0_2
import app.ui.lambda.i0_2
import app.ui.lambda.y_2
import app.layout.r0_2
import app.flow2.n1_2

class DataLoadSuspendLambda(val state: i0_2, val index: Int, val scrollOffset: Int) : suspend (n1_2) -> Unit {
    override suspend fun invoke(scope: n1_2) {
        val animateScope = b0_2(0, scope, state)
        val density = (state.e.getValue() as y_2).i
        r0_2.b(animateScope, index, scrollOffset, 100, density)
    }
}
