package app.cart

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import money.Money

// Named only by the uncalled case 0 of ScreenLambda: the cart screen's content and its state.

interface CartState

interface CartScreen {
    fun content(state: CartState, total: Money, modifier: Modifier, composer: Composer, changed: Int)
}

// The composer's group calls under the names ScreenLambda uses.

/** Whether the group's body runs (the two low bits of changed say whether anything may have changed). */
@OptIn(androidx.compose.runtime.InternalComposeApi::class)
fun Composer.shouldRecompose(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(parametersChanged, flags)

/** Closes the node (true) or the replace group (false) that was opened last. */
fun Composer.endReplaceGroup(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
