/*
 * Keeps the arguments of one b1_2.c call and replays them when invoked with a Composer. The flag
 * argument must be a number, but it is not used.
 */
package app.ui.lambda

import u2.*
import app.ui.lambda.i0_2
import app.util2.b1_2
import app.lambdas2.d1_2
import androidx.compose.runtime.Composer

// The last constructor argument is accepted but not kept.
class SimpleContentLambda(
    val modifier: androidx.compose.ui.Modifier,
    val state: i0_2,
    val contentPadding: d1_2,
    val verticalArrangement: z1.e_2,
    val horizontalAlignment: h3.i_2,
    val flingBehavior: v1.n0_2,
    val userScrollEnabled: Boolean,
    val content: Function1<*, *>,
    changed: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        val currentComposer = composer as androidx.compose.runtime.Composer
        (changedFlags as Number).toInt()
        // Since changed is not stored, u2.b_2.w always receives 1 here, whatever value was passed
        // at construction.
        b1_2.c(
            modifier, state, contentPadding, verticalArrangement, horizontalAlignment, flingBehavior,
            userScrollEnabled, content, currentComposer, u2.b_2.w(1)
        )
        return Unit
    }
}
