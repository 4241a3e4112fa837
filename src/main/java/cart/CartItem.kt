package cart

import address.InvoiceState

/**
 * One position of the cart: an invoice (or a single service) with its payable lines. The cart
 * screen groups positions by state, the abonent's address label.
 */
data class CartItem(
    val id: String,
    val cartInvoice: CartItemInvoice?,
    val pan: String,
    val state: InvoiceState? = null,
    val name: String,
    val description: String,
    val items: List<CartItemLine>,
    val lines: List<PaymentInfo>,
)
