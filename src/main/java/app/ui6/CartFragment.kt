/*
 * Binds the cart screen state to the shared cart form base, with host mode off.
 */
package app.ui6

import app.button.ScreenState
import app.fragments.CartAppFragment

class CartFragment : CartAppFragment() {
    override var formTitle: String = "Корзина"
    override val state = ScreenState.CART
    override val isHostMode = false
}
