package app.cart2

/**
 * Events the cart form reports to its host: the form is ready, an item was removed, the cart went
 * to payment.
 */
enum class ServiceKind {
    Ready,
    Remove,
    Payment,
}
