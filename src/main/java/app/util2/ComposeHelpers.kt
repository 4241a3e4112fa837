/*
 * Renders KeyHolder-bound Compose content and rounds BigInteger fixed-point products.
 * renderToggleContent optionally makes a Box clickable, draws body, then calls
 * renderStateBoundContent, which draws content only while the holder's state is KeyValueLoaded.
 */
package app.util2

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.barcode.ModifierFactory
import app.ui.lambda2.ComposableWrapper
import app.ui4.ToggleLambda
import java.math.BigInteger
import keystate.InteractionSources
import keystate.KeyContent
import keystate.KeyHolder
import keystate.KeyValueLoaded
import keystate.MutableKeyState
import numbers.NumberConstants
import options.ContentOptions

object ComposeHelpers {
    @Composable
    fun KeyHolder.renderStateBoundContent(
        content: () -> Unit,
        modifier: Modifier = Modifier,
        options: ContentOptions
    ) {
        val kv = state.value

        if (kv is KeyValueLoaded) {
            // Keyed on kv, so the wrapper is rebuilt when a new loaded value arrives and reused
            // across recompositions otherwise; any other state renders nothing.
            val wrappedValue = remember(kv) {
                MutableKeyState(ItemWrappers.wrap(kv.items))
            }

            KeyContent.render(wrappedValue, content, options)
        }
    }

    @Composable
    fun KeyHolder.renderToggleContent(
        content: () -> Unit,
        options: ContentOptions,
        modifier: Modifier = Modifier,
        clickable: Boolean,
        onClick: () -> Unit,
        body: @Composable () -> Unit
    ) {
        val clickableModifier = if (clickable) {
            val lambda = remember(this, onClick) {
                ToggleLambda(17, onClick, this)
            }

            ModifierFactory.applyModifier(
                modifier,
                InteractionSources.DEFAULT,
                ComposableWrapper(2, lambda)
            )
        } else {
            modifier
        }

        // Box stacks children in call order, so the state-bound content is drawn above body;
        // propagateMinConstraints passes the Box's minimum size on to its children.
        Box(
            modifier = clickableModifier,
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = true
        ) {
            body.invoke()

            renderStateBoundContent(content, options = options)
        }
    }

    /**
     * Computes a times |b| divided by 2^x, rounded half up, with b's sign; e.g. a=5, b=-3, x=2: 15
     * is 0b1111, 15>>2 is 3, bit 1 is set so it becomes 4, and the result is -4. x must be at
     * least 1, since testBit(-1) throws ArithmeticException.
     */
    fun multiplyShiftRound(x: Int, a: java.math.BigInteger, b: java.math.BigInteger): java.math.BigInteger {
        val isNegative = b.signum() < 0
        val absB = b.abs()
        val product = a.multiply(absB)

        val bitCouldBeRounded = product.testBit(x - 1)
        var shifted = product.shiftRight(x)

        if (bitCouldBeRounded) {
            shifted = shifted.add(NumberConstants.ONE)
        }

        return if (isNegative) {
            shifted.negate()
        } else {
            shifted
        }
    }
}
