/*
 * Keeps every argument of one of two b1_2 composable calls and replays them when invoked with a
 * Composer and change flags, so the same call can be run again later. The variant fixes which call
 * is made and the runtime types that arrangement and alignment must have. The flags passed at
 * invocation are ignored in favour of the stored changed and defaults values.
 */
package app.ui.lambda

import u2.*
import app.ui.lambda.i0_2
import app.util2.b1_2
import t1.f1_2
import app.lambdas2.d1_2
import androidx.compose.runtime.Composer

/**
 * Variant 0 calls b1_2.b with a z1.g_2 arrangement and an androidx.compose.ui.Alignment.Vertical alignment. Any other variant
 * calls b1_2.d with a z1.e_2 and an h3.i_2. A mismatched pair throws ClassCastException.
 */
class ContentLambda(
    val modifier: androidx.compose.ui.Modifier,
    val state: i0_2,
    val contentPadding: d1_2,
    val reverseLayout: Boolean,
    val arrangement: Any?,
    val alignment: Any?,
    val flingBehavior: v1.n0_2,
    val userScrollEnabled: Boolean,
    val overscrollEffect: f1_2,
    val content: Function1<*, *>,
    val changed: Int,
    val defaults: Int,
    val variant: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        when (variant) {
            0 -> {
                val currentComposer = composer as androidx.compose.runtime.Composer
                (changedFlags as Number).toInt()
                val horizontalArrangement = arrangement as z1.g_2
                val verticalAlignment = alignment as androidx.compose.ui.Alignment.Vertical
                // Setting the lowest bit of changed before u2.b_2.w receives it: a stored value of
                // 6 is passed as 7.
                b1_2.b(
                    modifier, state, contentPadding, reverseLayout, horizontalArrangement, verticalAlignment,
                    flingBehavior, userScrollEnabled, overscrollEffect, content, currentComposer,
                    u2.b_2.w(changed or 1), defaults
                )
            }
            else -> {
                val currentComposer = composer as androidx.compose.runtime.Composer
                (changedFlags as Number).toInt()
                val verticalArrangement = arrangement as z1.e_2
                val horizontalAlignment = alignment as h3.i_2
                b1_2.d(
                    modifier, state, contentPadding, reverseLayout, verticalArrangement, horizontalAlignment,
                    flingBehavior, userScrollEnabled, overscrollEffect, content, currentComposer,
                    u2.b_2.w(changed or 1), defaults
                )
            }
        }
        // Both branches fall through to here, so the caller always gets Unit.
        return Unit
    }
}
