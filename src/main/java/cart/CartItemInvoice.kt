package cart

/**
 * The invoice a cart position was made from; two positions with equal values are duplicates.
 */
data class CartItemInvoice(
    val invoiceId: String,
    val period: String,
)
