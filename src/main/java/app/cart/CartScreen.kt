package app.cart

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import money.Money

// Named only by the uncalled case 0 of ScreenLambda: the cart screen's content and its state.

interface CartState

interface CartScreen {
    fun content(state: CartState, total: Money, modifier: Modifier, composer: Composer, changed: Int)
}
