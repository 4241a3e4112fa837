package cart

/**
 * One line of an invoice's details in the cart (a service the invoice is made of).
 */
data class PaymentInfo(
    val text: String,
)
